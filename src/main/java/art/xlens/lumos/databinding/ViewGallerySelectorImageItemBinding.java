/*
 * Binds view_gallery_selector_image_item, a ConstraintLayout root with three ImageViews, a
 * RelativeLayout around the check mark and a plain View named cover. Both inflate overloads end in
 * bind, which resolves the five children in a fixed order. It constructs the binding only if every
 * child is found; the first absent ID is reported in a NullPointerException.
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

public final class ViewGallerySelectorImageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView captureImage;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout checkContainer;

  /**
   * Declared as View, so a view of any class under R.id.v_cover is accepted without a cast
   * failure.
   */
  @NonNull
  public final View cover;

  /**
   * Argument order matches the order of the lookups in bind. All fields are final, so a binding
   * cannot be repointed at a different tree.
   */
  public ViewGallerySelectorImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView captureImage, @NonNull ImageView checkImage, @NonNull ImageView image,
      @NonNull RelativeLayout checkContainer, @NonNull View cover) {
    this.rootView = rootView;
    this.captureImage = captureImage;
    this.checkImage = checkImage;
    this.image = image;
    this.checkContainer = checkContainer;
    this.cover = cover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGallerySelectorImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGallerySelectorImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gallery_selector_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGallerySelectorImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Five lookups run in sequence. With iv_capture, iv_check and iv_image present but v_check
      // absent, id is R.id.v_check when the block is left, and v_cover is never searched.
      id = R.id.iv_capture;
      ImageView captureImage = ViewBindings.findChildViewById(rootView, id);
      if (captureImage == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.v_check;
      RelativeLayout checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }

      id = R.id.v_cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The root cast is the last step and throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new ViewGallerySelectorImageItemBinding((ConstraintLayout) rootView, captureImage,
          checkImage, image, checkContainer, cover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
