/*
 * Binds the views of the layout_topic_page resource to typed final fields. It has the same field
 * names and types as the special topic detail page binding, and only the layout it inflates
 * differs. Both inflate overloads end in bind, which looks up twelve child views by ID in a fixed
 * order and passes them with the root, cast to RelativeLayout, to the constructor. If any ID is
 * absent, bind throws a NullPointerException that names the first missing one, and no binding is
 * created.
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

public final class LayoutTopicPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; since bind casts its argument to RelativeLayout, binding a root of
   * another type throws ClassCastException.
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

  /**
   * Kept as a plain View, so callers must cast it to use anything more specific.
   */
  @NonNull
  public final View vImageIcon;

  @NonNull
  public final View vVipIcon;

  @NonNull
  public final LumosExoVideoView videoView;

  /**
   * Only assigns fields and performs no checks, so arguments passed here by hand are not verified
   * to belong to one layout.
   */
  public LayoutTopicPageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView blurImg,
      @NonNull FrameLayout flDcim, @NonNull ImageView ivShow, @NonNull LinearLayout titleContent,
      @NonNull TextView tvActivities, @NonNull TextView tvName, @NonNull TextView tvNew,
      @NonNull TextView tvShow, @NonNull RelativeLayout vActivities, @NonNull View vImageIcon,
      @NonNull View vVipIcon, @NonNull LumosExoVideoView videoView) {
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
  public static LayoutTopicPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopicPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent is passed only so the inflater can create the
    // root's layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.layout_topic_page, parent, false);
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing ID throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutTopicPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    // Every step records its ID in id before searching, so a null result breaks out with id naming
    // exactly that view. For example, if the first five views resolve but tv_name does not, id is
    // R.id.tv_name when the block exits, and the six views after it are never looked up.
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

      return new LayoutTopicPageBinding((RelativeLayout) rootView, blurImg, flDcim, ivShow,
          titleContent, tvActivities, tvName, tvNew, tvShow, vActivities, vImageIcon, vVipIcon,
          videoView);
    }
    // Converts the ID to its package:id/name resource name, so the example above yields a message
    // ending in id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
