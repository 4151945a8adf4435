/*
 * Wraps the view tree of the layout_payment_member layout and exposes its root plus seven required
 * children as final fields. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or hand an already inflated root to bind directly. bind looks
 * up each child by ID in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find. The fields are set once in the
 * constructor, so one binding stays tied to one inflated view tree.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class LayoutPaymentMemberBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView expireText;

  @NonNull
  public final TextView platformAgreementText;

  @NonNull
  public final TextView privacyAgreementText;

  @NonNull
  public final TextView serverAgreementText;

  @NonNull
  public final RelativeLayout memberExpireView;

  @NonNull
  public final RelativeLayout tipView;

  public LayoutPaymentMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView expireText,
      @NonNull TextView platformAgreementText, @NonNull TextView privacyAgreementText,
      @NonNull TextView serverAgreementText, @NonNull RelativeLayout memberExpireView,
      @NonNull RelativeLayout tipView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.expireText = expireText;
    this.platformAgreementText = platformAgreementText;
    this.privacyAgreementText = privacyAgreementText;
    this.serverAgreementText = serverAgreementText;
    this.memberExpireView = memberExpireView;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a parent's layout parameters and is
    // not attached anywhere; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to LayoutInflater only for its layout parameters; attachToRoot is false
    // here, and attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.layout_payment_member, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown while the root
    // stays added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentMemberBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just tried,
    // so the code after the block reports exactly that view; a successful run returns from inside
    // the block and never reaches the throw.
    missingId: {
      // Lookups run in this order, so if several views are missing only the first one (rv before
      // tv_expire, and so on) appears in the exception.
      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      TextView expireText = ViewBindings.findChildViewById(rootView, id);
      if (expireText == null) {
        break missingId;
      }

      id = R.id.tv_platform_agreement;
      TextView platformAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (platformAgreementText == null) {
        break missingId;
      }

      id = R.id.tv_privacy_agreement;
      TextView privacyAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementText == null) {
        break missingId;
      }

      id = R.id.tv_server_agreement;
      TextView serverAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (serverAgreementText == null) {
        break missingId;
      }

      id = R.id.v_member_expire;
      RelativeLayout memberExpireView = ViewBindings.findChildViewById(rootView, id);
      if (memberExpireView == null) {
        break missingId;
      }

      id = R.id.v_tip;
      RelativeLayout tipView = ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; any other root type fails
      // here with ClassCastException rather than the missing-ID error.
      return new LayoutPaymentMemberBinding((RelativeLayout) rootView, recyclerView, expireText,
          platformAgreementText, privacyAgreementText, serverAgreementText, memberExpireView,
          tipView);
    }
    // getResourceName turns the int ID into its full resource name, of the form
    // package:type/entry, so the message reads like "Missing required view with ID:
    // package:id/tv_expire".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
