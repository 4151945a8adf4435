/*
 * Binds view_gallery_browse_item, whose RelativeLayout root contains a check ImageView, a
 * DragPhotoView and a RelativeLayout around the check mark. inflate hands the new tree to bind,
 * which resolves the three children in order and builds the binding only when all are found.
 * Otherwise it throws, naming the first missing ID.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.view.drag.DragPhotoView;

public final class ViewGalleryBrowseItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView checkImage;

  /**
   * Typed as DragPhotoView, so the view under R.id.pv must be of that class.
   */
  @NonNull
  public final DragPhotoView photoView;

  @NonNull
  public final RelativeLayout checkContainer;

  public ViewGalleryBrowseItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkImage, @NonNull DragPhotoView photoView,
      @NonNull RelativeLayout checkContainer) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.photoView = photoView;
    this.checkContainer = checkContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGalleryBrowseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGalleryBrowseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_gallery_browse_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGalleryBrowseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.iv_check and R.id.v_check are also used by the gallery selector item layout. Lookups
      // are confined to rootView's descendants, so the shared IDs do not clash across layouts.
      id = R.id.iv_check;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.pv;
      // If the view found under R.id.pv is not a DragPhotoView, this assignment throws
      // ClassCastException instead of taking the missing-ID path.
      DragPhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.v_check;
      RelativeLayout checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }

      return new ViewGalleryBrowseItemBinding((RelativeLayout) rootView, checkImage, photoView,
          checkContainer);
    }
    // getResourceName yields the package:id/name form of whichever of the three IDs failed first.
    // That text is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
