/*
 * Binds the views of the activity_special_topic_detail layout, including an AppBarLayout, a
 * RecyclerView and custom video and refresh views, into typed fields. Either inflate overload
 * inflates the layout and passes the root to bind, and bind can also be called on a root that is
 * already inflated. bind looks up all 17 child views by id in field order. It builds the binding
 * only if every one is found; otherwise it throws, naming the first missing id.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

import com.google.android.material.appbar.AppBarLayout;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.widget.refresh.SwipeRefreshLoadLayout;

/**
 * Unlike the settings binding, this class keeps no duplicate root field, so the root is reachable
 * only through rootView and getRoot.
 */
public final class ActivitySpecialTopicDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View cover;

  @NonNull
  public final ConstraintLayout coverContent;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final LumosExoVideoView coverVideo;

  @NonNull
  public final RelativeLayout refreshContent;

  @NonNull
  public final SwipeRefreshLoadLayout refreshLayout;

  @NonNull
  public final ImageView refreshLoading;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final LinearLayout refreshingContent;

  @NonNull
  public final RecyclerView scenes;

  @NonNull
  public final ConstraintLayout scrollContent;

  @NonNull
  public final RelativeLayout stickBack;

  @NonNull
  public final TextView stickTitle;

  @NonNull
  public final ConstraintLayout stickTitleContent;

  @NonNull
  public final TextView title;

  /**
   * Assigns each view with no checks; bind is the path that ensures none is null.
   */
  public ActivitySpecialTopicDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView back, @NonNull View cover,
      @NonNull ConstraintLayout coverContent, @NonNull ImageView coverImg,
      @NonNull LumosExoVideoView coverVideo, @NonNull RelativeLayout refreshContent,
      @NonNull SwipeRefreshLoadLayout refreshLayout, @NonNull ImageView refreshLoading,
      @NonNull TextView refreshText, @NonNull LinearLayout refreshingContent,
      @NonNull RecyclerView scenes, @NonNull ConstraintLayout scrollContent,
      @NonNull RelativeLayout stickBack, @NonNull TextView stickTitle,
      @NonNull ConstraintLayout stickTitleContent, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.back = back;
    this.cover = cover;
    this.coverContent = coverContent;
    this.coverImg = coverImg;
    this.coverVideo = coverVideo;
    this.refreshContent = refreshContent;
    this.refreshLayout = refreshLayout;
    this.refreshLoading = refreshLoading;
    this.refreshText = refreshText;
    this.refreshingContent = refreshingContent;
    this.scenes = scenes;
    this.scrollContent = scrollContent;
    this.stickBack = stickBack;
    this.stickTitle = stickTitle;
    this.stickTitleContent = stickTitleContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root stays detached and its XML layout params are dropped, so the
   * caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivitySpecialTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root rather than parent,
    // which bind needs. A given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_special_topic_detail, parent, false);
    // addView throws if attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialTopicDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A miss at any lookup jumps past the constructor to the throw, with id still holding the
    // failed id. For example, a layout lacking stick_title reports that id even if title is
    // missing too, because stick_title is looked up first.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_content;
      ConstraintLayout coverContent = ViewBindings.findChildViewById(rootView, id);
      if (coverContent == null) {
        break missingId;
      }

      id = R.id.cover_img;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      // The result is typed by the variable, so the view at cover_video must be this custom class
      // or a subclass, or a ClassCastException is thrown.
      id = R.id.cover_video;
      LumosExoVideoView coverVideo = ViewBindings.findChildViewById(rootView, id);
      if (coverVideo == null) {
        break missingId;
      }

      id = R.id.refresh_content;
      RelativeLayout refreshContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshContent == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLoadLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refresh_loading;
      ImageView refreshLoading = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoading == null) {
        break missingId;
      }

      id = R.id.refresh_text;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.refreshing_content;
      LinearLayout refreshingContent = ViewBindings.findChildViewById(rootView, id);
      if (refreshingContent == null) {
        break missingId;
      }

      id = R.id.scenes;
      RecyclerView scenes = ViewBindings.findChildViewById(rootView, id);
      if (scenes == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ConstraintLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.stick_back;
      RelativeLayout stickBack = ViewBindings.findChildViewById(rootView, id);
      if (stickBack == null) {
        break missingId;
      }

      id = R.id.stick_title;
      TextView stickTitle = ViewBindings.findChildViewById(rootView, id);
      if (stickTitle == null) {
        break missingId;
      }

      id = R.id.stick_title_content;
      ConstraintLayout stickTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (stickTitleContent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed. A root that is not a
      // ConstraintLayout therefore throws ClassCastException instead of the missing-view error.
      return new ActivitySpecialTopicDetailBinding((ConstraintLayout) rootView, appBar, back, cover,
          coverContent, coverImg, coverVideo, refreshContent, refreshLayout, refreshLoading,
          refreshText, refreshingContent, scenes, scrollContent, stickBack, stickTitle,
          stickTitleContent, title);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
