/*
 * Binds the views of the layout_special_topic_detail_page resource to typed final fields so
 * callers avoid repeated lookups. Both inflate overloads end in bind, and callers that already
 * hold an inflated root can call bind directly. bind resolves twelve child views by ID in a fixed
 * order, then passes them to the constructor with the root cast to RelativeLayout. A layout that
 * lacks any one of those IDs makes bind throw, so a partial binding is never returned.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.privilin.lumos.view.LumosExoVideoView;

public final class LayoutSpecialTopicDetailPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, so bind throws ClassCastException if that
   * root is not a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView blurImg;

  @NonNull
  public final FrameLayout flDcim;

  @NonNull
  public final ImageView ivShow;

  @NonNull
  public final LinearLayout titleContent;

  @NonNull
  public final TextView tvActivities;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvShow;

  @NonNull
  public final RelativeLayout vActivities;

  @NonNull
  public final View vImageIcon;

  @NonNull
  public final View vVipIcon;

  /**
   * The layout's videoView element must be a LumosExoVideoView or a subclass, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final LumosExoVideoView videoView;

  /**
   * Stores the given views as they are and checks nothing, so views passed here by hand are not
   * confirmed to come from one layout.
   */
  public LayoutSpecialTopicDetailPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blurImg, @NonNull FrameLayout flDcim, @NonNull ImageView ivShow,
      @NonNull LinearLayout titleContent, @NonNull TextView tvActivities,
      @NonNull TextView tvName, @NonNull TextView tvNew, @NonNull TextView tvShow,
      @NonNull RelativeLayout vActivities, @NonNull View vImageIcon, @NonNull View vVipIcon,
      @NonNull LumosExoVideoView videoView) {
    this.rootView = rootView;
    this.blurImg = blurImg;
    this.flDcim = flDcim;
    this.ivShow = ivShow;
    this.titleContent = titleContent;
    this.tvActivities = tvActivities;
    this.tvName = tvName;
    this.tvNew = tvNew;
    this.tvShow = tvShow;
    this.vActivities = vActivities;
    this.vImageIcon = vImageIcon;
    this.vVipIcon = vVipIcon;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpecialTopicDetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpecialTopicDetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; parent is still passed so the root gets layout params from its
    // layout_ attributes, and attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_special_topic_detail_page, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpecialTopicDetailPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming that view.
    // Only the first missing ID is reported: if blur_img and flDcim are found but iv_show is
    // absent, the block exits with id equal to R.id.iv_show.
    missingId: {
      id = R.id.blur_img;
      ImageView blurImg = ViewBindings.findChildViewById(rootView, id);
      if (blurImg == null) {
        break missingId;
      }

      id = R.id.flDcim;
      FrameLayout flDcim = ViewBindings.findChildViewById(rootView, id);
      if (flDcim == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.title_content;
      LinearLayout titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.tv_activities;
      TextView tvActivities = ViewBindings.findChildViewById(rootView, id);
      if (tvActivities == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.v_activities;
      RelativeLayout vActivities = ViewBindings.findChildViewById(rootView, id);
      if (vActivities == null) {
        break missingId;
      }

      id = R.id.vImageIcon;
      View vImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (vImageIcon == null) {
        break missingId;
      }

      id = R.id.vVipIcon;
      View vVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vVipIcon == null) {
        break missingId;
      }

      id = R.id.videoView;
      LumosExoVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new LayoutSpecialTopicDetailPageBinding((RelativeLayout) rootView, blurImg, flDcim,
          ivShow, titleContent, tvActivities, tvName, tvNew, tvShow, vActivities, vImageIcon,
          vVipIcon, videoView);
    }
    // Converts the numeric ID to its package:id/name form, so the example above produces a message
    // ending in id/iv_show.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
