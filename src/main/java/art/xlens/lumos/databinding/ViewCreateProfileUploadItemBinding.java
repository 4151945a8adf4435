/*
 * Binds an upload item layout whose ConstraintLayout root holds an image, a loading view, error
 * text, and cover, delete and error RelativeLayouts. Inflation hands the root to bind, which
 * resolves the six children in order. Bind then either builds the binding or throws a
 * NullPointerException naming the first missing ID.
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

public final class ViewCreateProfileUploadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Resolved from R.id.iv_cover in bind, so a view with that ID but of another class throws
   * ClassCastException there.
   */
  @NonNull
  public final RelativeLayout coverLayout;

  @NonNull
  public final ImageView image;

  /**
   * A plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View loading;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final RelativeLayout errorLayout;

  public ViewCreateProfileUploadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout coverLayout, @NonNull ImageView image, @NonNull View loading,
      @NonNull TextView errorText, @NonNull RelativeLayout deleteLayout,
      @NonNull RelativeLayout errorLayout) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
    this.image = image;
    this.loading = loading;
    this.errorText = errorText;
    this.deleteLayout = deleteLayout;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateProfileUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateProfileUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so bind receives the item root; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_create_profile_upload_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateProfileUploadItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // If iv_cover is found but iv_image is missing, the break leaves id at R.id.iv_image, and that
    // is the ID the thrown message names.
    missingId: {
      id = R.id.iv_cover;
      RelativeLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.v_delete;
      RelativeLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.v_error;
      RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewCreateProfileUploadItemBinding((ConstraintLayout) rootView, coverLayout, image,
          loading, errorText, deleteLayout, errorLayout);
    }
    // Only reached through a break, with id still holding the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
