/*
 * Binds the layout_payment_package layout to its root RelativeLayout, a RecyclerView and one
 * TextView. inflate builds the tree and attaches it to parent if asked, then hands the root to
 * bind. bind checks that both children exist and throws a NullPointerException carrying the
 * resource name of the first absent one.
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

public final class LayoutPaymentPackageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView toBuyText;

  public LayoutPaymentPackageBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView toBuyText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toBuyText = toBuyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaymentPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaymentPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView afterwards still lets parent supply
    // layout parameters, while the attach step stays under attachToParent; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_payment_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaymentPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rv is checked before tv_to_buy, so when both are absent the error names rv.
      id = R.id.rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_to_buy;
      TextView toBuyText = ViewBindings.findChildViewById(rootView, id);
      if (toBuyText == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the root must itself be a RelativeLayout
      // or the cast throws.
      return new LayoutPaymentPackageBinding((RelativeLayout) rootView, recyclerView, toBuyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
