/*
 * Binds layout_profile_browse_item, whose root is a ZoomRelativeLayout holding a DragPhotoView,
 * two TextViews and a LinearLayout. inflate creates the tree, attaches it to parent only when
 * asked, then passes the root to bind. bind checks pv, tv_save, tv_share and v_bottom in that
 * order and stops at the first one that is absent, throwing NullPointerException with its resource
 * name. Otherwise it returns a binding with all five references.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.view.drag.DragPhotoView;
import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;

public final class LayoutProfileBrowseItemBinding implements ViewBinding {
  @NonNull
  public final ZoomRelativeLayout rootView;

  @NonNull
  public final DragPhotoView photoView;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final LinearLayout bottomLayout;

  public LayoutProfileBrowseItemBinding(@NonNull ZoomRelativeLayout rootView,
      @NonNull DragPhotoView photoView, @NonNull TextView saveText, @NonNull TextView shareText,
      @NonNull LinearLayout bottomLayout) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.saveText = saveText;
    this.shareText = shareText;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public ZoomRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileBrowseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileBrowseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back as a plain View; bind later casts it to ZoomRelativeLayout, so this
    // layout's top element must be that class.
    View root = inflater.inflate(R.layout.layout_profile_browse_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileBrowseItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The declared local types drive the casts: a view under pv that is not a DragPhotoView, or
      // under v_bottom that is not a LinearLayout, throws ClassCastException instead of being
      // reported as missing.
      id = R.id.pv;
      DragPhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // v_bottom is the last lookup, so it is reported only when pv, tv_save and tv_share were all
      // found.
      id = R.id.v_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      return new LayoutProfileBrowseItemBinding((ZoomRelativeLayout) rootView, photoView, saveText,
          shareText, bottomLayout);
    }
    // id holds the failing ID from inside the block; for example, with tv_share absent the message
    // ends in id/tv_share. getResourceName itself throws Resources.NotFoundException if the ID has
    // no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
