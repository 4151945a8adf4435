/*
 * Binds the view_profile_browse_item layout, whose top view is a ZoomRelativeLayout, to a holder
 * that keeps that root and the single child found under id pv. inflate builds the layout and
 * passes it to bind, which returns the holder or throws naming the id it could not find.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.view.drag.DragPhotoView;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;

public final class ViewProfileBrowseItemBinding implements ViewBinding {
  @NonNull
  public final ZoomRelativeLayout rootView;

  @NonNull
  public final DragPhotoView pv;

  public ViewProfileBrowseItemBinding(@NonNull ZoomRelativeLayout rootView,
      @NonNull DragPhotoView pv) {
    this.rootView = rootView;
    this.pv = pv;
  }

  @Override
  @NonNull
  public ZoomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileBrowseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProfileBrowseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout's top view rather than the parent; the parent
    // only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.view_profile_browse_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileBrowseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pv;
      DragPhotoView pv = ViewBindings.findChildViewById(rootView, id);
      if (pv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a ZoomRelativeLayout.
      return new ViewProfileBrowseItemBinding((ZoomRelativeLayout) rootView, pv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
