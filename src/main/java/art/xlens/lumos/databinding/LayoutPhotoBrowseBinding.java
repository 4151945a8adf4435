/*
 * Wraps layout_photo_browse, whose root is a CoordinatorLayout holding a plain View and a
 * FixMultiViewPager. The inflate overloads funnel into bind, which resolves the children before
 * the constructor is called. bind looks up v_space_view, then vp, and throws NullPointerException
 * with the resource name of the first one missing.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.view.FixMultiViewPager;

public final class LayoutPhotoBrowseBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final FixMultiViewPager viewPager;

  public LayoutPhotoBrowseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View spaceView, @NonNull FixMultiViewPager viewPager) {
    this.rootView = rootView;
    this.spaceView = spaceView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_photo_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoBrowseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // spaceView is typed as plain View, so any widget class under that ID satisfies the lookup;
      // only its presence is checked.
      id = R.id.v_space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.vp;
      // The lookup result is assigned straight to FixMultiViewPager, so a view of another class
      // under vp fails with ClassCastException, not with the missing-ID message.
      FixMultiViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutPhotoBrowseBinding((CoordinatorLayout) rootView, spaceView, viewPager);
    }
    // Reached only after a break; id then names the lookup that failed, and getResourceName
    // expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
