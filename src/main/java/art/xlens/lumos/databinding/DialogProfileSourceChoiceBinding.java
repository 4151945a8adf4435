/*
 * Wraps an inflated dialog_profile_source_choice layout and exposes its ConstraintLayout root, two
 * ImageViews, two ConstraintLayouts and one RelativeLayout. inflate builds the tree and passes it
 * to bind, which finds each child by id and throws with the name of the first one absent. The
 * constructor only stores the found views in final fields.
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

public final class DialogProfileSourceChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCameraSource;

  @NonNull
  public final ImageView ivGallerySource;

  /**
   * A ConstraintLayout with its own id v_camera_source, found by a separate lookup from the
   * ImageView iv_camera_source; a view of another type under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout vCameraSource;

  @NonNull
  public final RelativeLayout vClose;

  @NonNull
  public final ConstraintLayout vGallerySource;

  /**
   * Assigns the views without checks; bind calls it only once all five lookups returned views.
   */
  public DialogProfileSourceChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCameraSource, @NonNull ImageView ivGallerySource,
      @NonNull ConstraintLayout vCameraSource, @NonNull RelativeLayout vClose,
      @NonNull ConstraintLayout vGallerySource) {
    this.rootView = rootView;
    this.ivCameraSource = ivCameraSource;
    this.ivGallerySource = ivGallerySource;
    this.vCameraSource = vCameraSource;
    this.vClose = vClose;
    this.vGallerySource = vGallerySource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileSourceChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileSourceChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when asked, and then parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_profile_source_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks iv_camera_source, iv_gallery_source, v_camera_source, v_close and v_gallery_source in
   * that order. With v_close and v_gallery_source both absent, v_close is reported.
   */
  @NonNull
  public static DialogProfileSourceChoiceBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id for the error message.
    int id;
    // A break leaves this block with id set to the failing id and goes straight to the error path.
    missingId: {
      id = R.id.iv_camera_source;
      ImageView ivCameraSource = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSource == null) {
        break missingId;
      }

      id = R.id.iv_gallery_source;
      ImageView ivGallerySource = ViewBindings.findChildViewById(rootView, id);
      if (ivGallerySource == null) {
        break missingId;
      }

      id = R.id.v_camera_source;
      ConstraintLayout vCameraSource = ViewBindings.findChildViewById(rootView, id);
      if (vCameraSource == null) {
        break missingId;
      }

      id = R.id.v_close;
      RelativeLayout vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_gallery_source;
      ConstraintLayout vGallerySource = ViewBindings.findChildViewById(rootView, id);
      if (vGallerySource == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogProfileSourceChoiceBinding((ConstraintLayout) rootView, ivCameraSource,
          ivGallerySource, vCameraSource, vClose, vGallerySource);
    }
    // The resource name of the missing id becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
