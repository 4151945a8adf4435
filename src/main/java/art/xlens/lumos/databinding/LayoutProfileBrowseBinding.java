/*
 * Binds layout_profile_browse, whose CoordinatorLayout root holds a plain View under v_space_view
 * and a FixMultiViewPager under vp. Both inflate overloads end in bind, which searches for the two
 * IDs in that order and throws NullPointerException with the first missing ID's resource name. On
 * success every field is fixed for the binding's lifetime.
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

public final class LayoutProfileBrowseBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final FixMultiViewPager viewPager;

  public LayoutProfileBrowseBinding(@NonNull CoordinatorLayout rootView,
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
  public static LayoutProfileBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent;
    // the attach, when requested, happens through addView, and a null parent with a true flag
    // throws there.
    View root = inflater.inflate(R.layout.layout_profile_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileBrowseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because id is reassigned before every lookup, it always holds the ID that was being
      // searched for when the block is left early.
      id = R.id.v_space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.vp;
      FixMultiViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout depends on the layout's top element being that class;
      // otherwise it throws ClassCastException.
      return new LayoutProfileBrowseBinding((CoordinatorLayout) rootView, spaceView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
