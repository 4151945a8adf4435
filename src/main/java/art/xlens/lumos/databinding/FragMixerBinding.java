/*
 * Holds typed references to the views of the frag_mixer layout, so callers reach them as fields
 * instead of looking each one up by id. A caller either inflates the layout through one of the
 * inflate overloads, both of which end in bind, or passes an already inflated root straight to
 * bind. bind looks up nineteen child views by id in a fixed order and builds the object only once
 * every one is found. The first absent id stops the search and is reported by resource name in a
 * NullPointerException. All fields are final and are set once, in the constructor.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import art.xlens.lumos.R;

import com.google.android.material.appbar.AppBarLayout;
import com.privilin.lumos.view.LumosExoVideoView;
import com.privilin.lumos.widget.refresh.SwipeRefreshLoadLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragMixerBinding implements ViewBinding {
  /**
   * The layout's root, cast to ConstraintLayout in bind, and the same object getRoot returns. The
   * layout's root element must therefore be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarTop;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final View cover;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final LumosExoVideoView coverVideo;

  @NonNull
  public final LinearLayout createMixPhoto;

  @NonNull
  public final TextView createMixPhotoText;

  @NonNull
  public final RelativeLayout diyRubbing;

  @NonNull
  public final MagicIndicator indicatorTopic;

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
  public final View titleSpace;

  /**
   * Typed as a plain View, found under R.id.topic_header, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View topicHeader;

  /**
   * Found under R.id.tvTitle, an id that does not match the field name.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Found under R.id.v_holder.
   */
  @NonNull
  public final View holder;

  /**
   * Found under R.id.vpTopic.
   */
  @NonNull
  public final ViewPager2 topicPager;

  public FragMixerBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbarTop,
      @NonNull CoordinatorLayout coordinator, @NonNull View cover, @NonNull ImageView coverImg,
      @NonNull LumosExoVideoView coverVideo, @NonNull LinearLayout createMixPhoto,
      @NonNull TextView createMixPhotoText, @NonNull RelativeLayout diyRubbing,
      @NonNull MagicIndicator indicatorTopic, @NonNull RelativeLayout refreshContent,
      @NonNull SwipeRefreshLoadLayout refreshLayout, @NonNull ImageView refreshLoading,
      @NonNull TextView refreshText, @NonNull LinearLayout refreshingContent,
      @NonNull View titleSpace, @NonNull View topicHeader, @NonNull TextView titleText,
      @NonNull View holder, @NonNull ViewPager2 topicPager) {
    this.rootView = rootView;
    this.appbarTop = appbarTop;
    this.coordinator = coordinator;
    this.cover = cover;
    this.coverImg = coverImg;
    this.coverVideo = coverVideo;
    this.createMixPhoto = createMixPhoto;
    this.createMixPhotoText = createMixPhotoText;
    this.diyRubbing = diyRubbing;
    this.indicatorTopic = indicatorTopic;
    this.refreshContent = refreshContent;
    this.refreshLayout = refreshLayout;
    this.refreshLoading = refreshLoading;
    this.refreshText = refreshText;
    this.refreshingContent = refreshingContent;
    this.titleSpace = titleSpace;
    this.topicHeader = topicHeader;
    this.titleText = titleText;
    this.holder = holder;
    this.topicPager = topicPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMixerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMixerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself rather than the
    // parent, while a non-null parent still supplies LayoutParams for that root. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.frag_mixer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMixerBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so when one fails and breaks out of the labeled block,
    // id names exactly the view that was missing.
    int id;
    // A break skips the constructor call and drops to the error path after the block; the block
    // never ends normally, because its last statement returns.
    missingId: {
      id = R.id.appbarTop;
      // Lookups run in this fixed order over the views beneath rootView, so only the first missing
      // id is reported and the ids after it are never searched.
      AppBarLayout appbarTop = ViewBindings.findChildViewById(rootView, id);
      if (appbarTop == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.cover;
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_img;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.cover_video;
      LumosExoVideoView coverVideo = ViewBindings.findChildViewById(rootView, id);
      if (coverVideo == null) {
        break missingId;
      }

      id = R.id.create_mix_photo;
      LinearLayout createMixPhoto = ViewBindings.findChildViewById(rootView, id);
      if (createMixPhoto == null) {
        break missingId;
      }

      id = R.id.create_mix_photo_text;
      TextView createMixPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (createMixPhotoText == null) {
        break missingId;
      }

      id = R.id.diy_rubbing;
      RelativeLayout diyRubbing = ViewBindings.findChildViewById(rootView, id);
      if (diyRubbing == null) {
        break missingId;
      }

      id = R.id.indicatorTopic;
      MagicIndicator indicatorTopic = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTopic == null) {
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

      id = R.id.titleSpace;
      View titleSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleSpace == null) {
        break missingId;
      }

      id = R.id.topic_header;
      View topicHeader = ViewBindings.findChildViewById(rootView, id);
      if (topicHeader == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_holder;
      View holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.vpTopic;
      ViewPager2 topicPager = ViewBindings.findChildViewById(rootView, id);
      if (topicPager == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new FragMixerBinding((ConstraintLayout) rootView, appbarTop, coordinator, cover,
          coverImg, coverVideo, createMixPhoto, createMixPhotoText, diyRubbing, indicatorTopic,
          refreshContent, refreshLayout, refreshLoading, refreshText, refreshingContent, titleSpace,
          topicHeader, titleText, holder, topicPager);
    }
    // Example: if every view through create_mix_photo_text is present but diy_rubbing is not, id
    // still holds R.id.diy_rubbing, and the message ends with its full name in
    // package:id/diy_rubbing form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
