/*
 * Holds typed references to the views of the dialog_profile_star layout, so callers reach them
 * through fields instead of repeated id lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up fifteen child views in a fixed order and stops at the
 * first one absent. A caller may also call bind directly on a root it has already inflated. All
 * fields are final and are set once by the constructor, so a binding keeps pointing at the tree it
 * was built from.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class DialogProfileStarBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the view it receives to LinearLayout, so this is that same
   * object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivS1;

  @NonNull
  public final ImageView ivS2;

  @NonNull
  public final ImageView ivS3;

  @NonNull
  public final ImageView ivS4;

  @NonNull
  public final ImageView ivS5;

  @NonNull
  public final TextView tvDialogNegative;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvStartDescription;

  @NonNull
  public final RelativeLayout vClose;

  @NonNull
  public final RelativeLayout vS1;

  @NonNull
  public final RelativeLayout vS2;

  @NonNull
  public final RelativeLayout vS3;

  @NonNull
  public final RelativeLayout vS4;

  @NonNull
  public final RelativeLayout vS5;

  @NonNull
  public final RelativeLayout vTitle;

  public DialogProfileStarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivS1,
      @NonNull ImageView ivS2, @NonNull ImageView ivS3, @NonNull ImageView ivS4,
      @NonNull ImageView ivS5, @NonNull TextView tvDialogNegative, @NonNull TextView tvDialogTitle,
      @NonNull TextView tvStartDescription, @NonNull RelativeLayout vClose,
      @NonNull RelativeLayout vS1, @NonNull RelativeLayout vS2, @NonNull RelativeLayout vS3,
      @NonNull RelativeLayout vS4, @NonNull RelativeLayout vS5, @NonNull RelativeLayout vTitle) {
    this.rootView = rootView;
    this.ivS1 = ivS1;
    this.ivS2 = ivS2;
    this.ivS3 = ivS3;
    this.ivS4 = ivS4;
    this.ivS5 = ivS5;
    this.tvDialogNegative = tvDialogNegative;
    this.tvDialogTitle = tvDialogTitle;
    this.tvStartDescription = tvStartDescription;
    this.vClose = vClose;
    this.vS1 = vS1;
    this.vS2 = vS2;
    this.vS3 = vS3;
    this.vS4 = vS4;
    this.vS5 = vS5;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileStarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML have no container to
    // resolve against; use the three-argument form when a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root in the next step, so the parent
    // only supplies layout parameters; with attachToParent true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_profile_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // is already added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogProfileStarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it; the block
    // ends in a return, so that path is reached only through a break.
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the first in
      // the list, for example iv_s1 before tv_dialog_title.
      id = R.id.iv_s1;
      ImageView ivS1 = ViewBindings.findChildViewById(rootView, id);
      if (ivS1 == null) {
        break missingId;
      }

      id = R.id.iv_s2;
      ImageView ivS2 = ViewBindings.findChildViewById(rootView, id);
      if (ivS2 == null) {
        break missingId;
      }

      id = R.id.iv_s3;
      ImageView ivS3 = ViewBindings.findChildViewById(rootView, id);
      if (ivS3 == null) {
        break missingId;
      }

      id = R.id.iv_s4;
      ImageView ivS4 = ViewBindings.findChildViewById(rootView, id);
      if (ivS4 == null) {
        break missingId;
      }

      id = R.id.iv_s5;
      ImageView ivS5 = ViewBindings.findChildViewById(rootView, id);
      if (ivS5 == null) {
        break missingId;
      }

      id = R.id.tv_dialog_negative;
      TextView tvDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogNegative == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_description;
      TextView tvStartDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDescription == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_s1;
      RelativeLayout vS1 = ViewBindings.findChildViewById(rootView, id);
      if (vS1 == null) {
        break missingId;
      }

      id = R.id.v_s2;
      RelativeLayout vS2 = ViewBindings.findChildViewById(rootView, id);
      if (vS2 == null) {
        break missingId;
      }

      id = R.id.v_s3;
      RelativeLayout vS3 = ViewBindings.findChildViewById(rootView, id);
      if (vS3 == null) {
        break missingId;
      }

      id = R.id.v_s4;
      RelativeLayout vS4 = ViewBindings.findChildViewById(rootView, id);
      if (vS4 == null) {
        break missingId;
      }

      id = R.id.v_s5;
      RelativeLayout vS5 = ViewBindings.findChildViewById(rootView, id);
      if (vS5 == null) {
        break missingId;
      }

      id = R.id.v_title;
      RelativeLayout vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, and
      // it is reached only after all fifteen lookups succeed.
      return new DialogProfileStarBinding((LinearLayout) rootView, ivS1, ivS2, ivS3, ivS4, ivS5,
          tvDialogNegative, tvDialogTitle, tvStartDescription, vClose, vS1, vS2, vS3, vS4, vS5,
          vTitle);
    }
    // id still holds the lookup that just failed; getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
