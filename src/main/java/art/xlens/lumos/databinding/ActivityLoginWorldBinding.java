/*
 * Gives typed access to the views of the activity_login_world layout. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up five child views by id, throws on
 * the first one that is missing, and otherwise builds an instance that holds them together with
 * the root.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ActivityLoginWorldBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView ivAgreementCheck;

  @NonNull
  public final RelativeLayout loginFacebook;

  @NonNull
  public final RelativeLayout loginGoogle;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Stores the references without checking them. bind is the path that verifies each view exists
   * before calling here.
   */
  public ActivityLoginWorldBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView imgLogo, @NonNull ImageView ivAgreementCheck,
      @NonNull RelativeLayout loginFacebook, @NonNull RelativeLayout loginGoogle,
      @NonNull TextView tvAgreement) {
    this.rootLayout = rootLayout;
    this.imgLogo = imgLogo;
    this.ivAgreementCheck = ivAgreementCheck;
    this.loginFacebook = loginFacebook;
    this.loginGoogle = loginGoogle;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLoginWorldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginWorldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters derived from
    // parent. The explicit addView then attaches it only when asked, and that requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_login_world, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginWorldBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the exception below, with id still naming that view. Checks run
    // from imgLogo to tv_agreement, so if both loginGoogle and tv_agreement are absent,
    // loginGoogle is the one reported.
    missingId: {
      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.iv_agreement_check;
      ImageView ivAgreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAgreementCheck == null) {
        break missingId;
      }

      id = R.id.loginFacebook;
      RelativeLayout loginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (loginFacebook == null) {
        break missingId;
      }

      id = R.id.loginGoogle;
      RelativeLayout loginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view message.
      return new ActivityLoginWorldBinding((ConstraintLayout) rootView, imgLogo, ivAgreementCheck,
          loginFacebook, loginGoogle, tvAgreement);
    }
    // The resource name, in package:type/entry form, makes the message identify which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
