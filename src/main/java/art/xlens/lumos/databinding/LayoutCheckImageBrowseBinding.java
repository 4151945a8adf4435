/*
 * Binds the image-browse layout: a plain spacer View, a ZoomRelativeLayout and a FixMultiViewPager
 * under a RelativeLayout root. inflate creates the tree, and bind checks the three ids in the
 * order spacer, zoom layout, pager. bind builds the binding only if all three views exist.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.view.FixMultiViewPager;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;

public final class LayoutCheckImageBrowseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ZoomRelativeLayout zoomLayout;

  @NonNull
  public final FixMultiViewPager viewPager;

  /**
   * Kept as a plain View, so the lookup for this id needs no widget-specific type.
   */
  @NonNull
  public final View spaceView;

  /**
   * Parameter order follows bind's lookup order, not the field order. Because spaceView is typed
   * View, any view passed in its slot compiles without error.
   */
  public LayoutCheckImageBrowseBinding(@NonNull RelativeLayout rootView,
      @NonNull View spaceView, @NonNull ZoomRelativeLayout zoomLayout,
      @NonNull FixMultiViewPager viewPager) {
    this.rootView = rootView;
    this.zoomLayout = zoomLayout;
    this.viewPager = viewPager;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_check_image_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckImageBrowseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.v_space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.v_zoom;
      ZoomRelativeLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // If v_space_view and v_zoom exist but vp does not, id is R.id.vp at the throw, and the
      // message ends with that id's resource name.
      id = R.id.vp;
      FixMultiViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutCheckImageBrowseBinding((RelativeLayout) rootView, spaceView, zoomLayout,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
