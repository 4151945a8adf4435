/*
 * Binds the view_feedback_submit_image_item layout: a ConstraintLayout root holding two ImageViews
 * and two RelativeLayout containers, one for the delete control and one for the add control.
 * inflate produces the tree and passes it to bind, which resolves the four children in order. bind
 * returns a binding only if all four are present; otherwise it throws with the first missing ID.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

public final class ViewFeedbackSubmitImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageAdd;

  @NonNull
  public final RelativeLayout deleteContainer;

  @NonNull
  public final RelativeLayout addContainer;

  /**
   * Each view is kept as a final field. The constructor does no lookups, so views passed from
   * another tree are bound exactly as given.
   */
  public ViewFeedbackSubmitImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ImageView imageAdd,
      @NonNull RelativeLayout deleteContainer, @NonNull RelativeLayout addContainer) {
    this.rootView = rootView;
    this.image = image;
    this.imageAdd = imageAdd;
    this.deleteContainer = deleteContainer;
    this.addContainer = addContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackSubmitImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedbackSubmitImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feedback_submit_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedbackSubmitImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_image_add;
      ImageView imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      // The IDs are close in name: iv_image_add is the ImageView and v_image_add is its
      // RelativeLayout. Swapping them would assign a view of the wrong class to a typed local and
      // throw ClassCastException instead of taking the missing-ID path.
      id = R.id.v_delete;
      RelativeLayout deleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteContainer == null) {
        break missingId;
      }

      id = R.id.v_image_add;
      RelativeLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      return new ViewFeedbackSubmitImageItemBinding((ConstraintLayout) rootView, image, imageAdd,
          deleteContainer, addContainer);
    }
    // Example: if iv_image and iv_image_add resolve but v_delete does not, id is R.id.v_delete
    // here and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
