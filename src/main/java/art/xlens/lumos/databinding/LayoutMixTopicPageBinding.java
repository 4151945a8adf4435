/*
 * Binds the topic page layout: images, a frame, a title container, four texts, an activities
 * container, two icon views and a LumosExoVideoView. The inflate overloads build the tree from
 * R.layout.layout_mix_topic_page and pass its root to bind, which must find all twelve children
 * before it constructs the binding. A missing child stops the search and raises
 * NullPointerException naming that child's resource, and the instance keeps nothing beyond its
 * final view fields.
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

public final class LayoutMixTopicPageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView blurImage;

  @NonNull
  public final FrameLayout dcimFrame;

  @NonNull
  public final ImageView showImage;

  @NonNull
  public final LinearLayout titleContent;

  @NonNull
  public final TextView activitiesText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView newText;

  @NonNull
  public final TextView showText;

  @NonNull
  public final RelativeLayout activitiesLayout;

  /**
   * Typed as plain View, so whatever view class sits under vImageIcon is accepted; the same holds
   * for vipIcon under vVipIcon.
   */
  @NonNull
  public final View imageIcon;

  @NonNull
  public final View vipIcon;

  /**
   * Resolved from R.id.videoView; bind looks it up last, so it is only reached once every other
   * child is found.
   */
  @NonNull
  public final LumosExoVideoView video;

  public LayoutMixTopicPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView blurImage, @NonNull FrameLayout dcimFrame, @NonNull ImageView showImage,
      @NonNull LinearLayout titleContent, @NonNull TextView activitiesText,
      @NonNull TextView nameText, @NonNull TextView newText, @NonNull TextView showText,
      @NonNull RelativeLayout activitiesLayout, @NonNull View imageIcon, @NonNull View vipIcon,
      @NonNull LumosExoVideoView video) {
    this.rootView = rootView;
    this.blurImage = blurImage;
    this.dcimFrame = dcimFrame;
    this.showImage = showImage;
    this.titleContent = titleContent;
    this.activitiesText = activitiesText;
    this.nameText = nameText;
    this.newText = newText;
    this.showText = showText;
    this.activitiesLayout = activitiesLayout;
    this.imageIcon = imageIcon;
    this.vipIcon = vipIcon;
    this.video = video;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMixTopicPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout attributes get no parent to produce layout params
    // and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMixTopicPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; when
    // attachToParent is true parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_mix_topic_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMixTopicPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Twelve lookups run in this order; example: if only vVipIcon is missing, ten succeed, the
    // eleventh fails, the message ends with id/vVipIcon, and videoView is never searched.
    missingId: {
      id = R.id.blur_img;
      ImageView blurImage = ViewBindings.findChildViewById(rootView, id);
      if (blurImage == null) {
        break missingId;
      }

      id = R.id.flDcim;
      FrameLayout dcimFrame = ViewBindings.findChildViewById(rootView, id);
      if (dcimFrame == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ImageView showImage = ViewBindings.findChildViewById(rootView, id);
      if (showImage == null) {
        break missingId;
      }

      id = R.id.title_content;
      LinearLayout titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.tv_activities;
      TextView activitiesText = ViewBindings.findChildViewById(rootView, id);
      if (activitiesText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView newText = ViewBindings.findChildViewById(rootView, id);
      if (newText == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView showText = ViewBindings.findChildViewById(rootView, id);
      if (showText == null) {
        break missingId;
      }

      id = R.id.v_activities;
      RelativeLayout activitiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (activitiesLayout == null) {
        break missingId;
      }

      id = R.id.vImageIcon;
      View imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.vVipIcon;
      View vipIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      id = R.id.videoView;
      LumosExoVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout rather than looked up, so a root of another class
      // throws ClassCastException here even after all twelve lookups succeed.
      return new LayoutMixTopicPageBinding((RelativeLayout) rootView, blurImage, dcimFrame,
          showImage, titleContent, activitiesText, nameText, newText, showText, activitiesLayout,
          imageIcon, vipIcon, video);
    }
    // Reached only through a break, so id is always the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
