/*
 * Holds typed references to the views of the activity_generate_photo layout, so callers can reach
 * them without doing their own lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind can also be called directly on a view that was inflated elsewhere. bind looks
 * up thirty-three child views by id in a fixed order and throws at the first one that is absent.
 * Otherwise it passes all of them, plus the root, to the constructor, whose final fields keep
 * pointing at those same views and never query the hierarchy again.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import art.xlens.lumos.R;

import com.xiaoniu.pagerindicator.PagerIndicatorView;

/**
 * Implements ViewBinding only through getRoot. Every other view is reached through a public final
 * field set once by the constructor.
 */
public final class ActivityGeneratePhotoBinding implements ViewBinding {
  /**
   * The root comes from a cast in bind rather than from a lookup, so the view given to bind must
   * itself be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout civProfileCreate;

  @NonNull
  public final FrameLayout flDcim;

  @NonNull
  public final PagerIndicatorView indicator;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDoubleIndicator;

  @NonNull
  public final RelativeLayout llBtn;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvActivitiesTag;

  @NonNull
  public final TextView tvFirstContent;

  @NonNull
  public final TextView tvFirstCreate;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvGeneratePhoto;

  @NonNull
  public final TextView tvMakeVideo;

  @NonNull
  public final TextView tvMultiModeTip;

  @NonNull
  public final TextView tvPhotoAuthor;

  @NonNull
  public final TextView tvProTip;

  @NonNull
  public final TextView tvSelectImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideoAuthor;

  @NonNull
  public final TextView tvVideoVipTag;

  @NonNull
  public final TextView tvVipTag;

  @NonNull
  public final LinearLayout vBottomButton;

  @NonNull
  public final FrameLayout vEmptyCover;

  @NonNull
  public final ConstraintLayout vFirstProfileCreate;

  @NonNull
  public final LinearLayout vGenerateBlindPhoto;

  @NonNull
  public final LinearLayout vOpt;

  @NonNull
  public final RelativeLayout vProfileCreate;

  @NonNull
  public final LinearLayout vProfileDes;

  @NonNull
  public final RelativeLayout vProfiles;

  @NonNull
  public final LinearLayout vProfilesSelect;

  @NonNull
  public final ViewPager2 vpPhotoList;

  public ActivityGeneratePhotoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RelativeLayout civProfileCreate, @NonNull FrameLayout flDcim,
      @NonNull PagerIndicatorView indicator, @NonNull ImageView ivBack,
      @NonNull ImageView ivDoubleIndicator, @NonNull RelativeLayout llBtn,
      @NonNull LinearLayout llContent, @NonNull RecyclerView rvImageList,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvActivitiesTag,
      @NonNull TextView tvFirstContent, @NonNull TextView tvFirstCreate,
      @NonNull TextView tvFirstTitle, @NonNull TextView tvGeneratePhoto,
      @NonNull TextView tvMakeVideo, @NonNull TextView tvMultiModeTip,
      @NonNull TextView tvPhotoAuthor, @NonNull TextView tvProTip, @NonNull TextView tvSelectImage,
      @NonNull TextView tvTitle, @NonNull TextView tvVideoAuthor, @NonNull TextView tvVideoVipTag,
      @NonNull TextView tvVipTag, @NonNull LinearLayout vBottomButton,
      @NonNull FrameLayout vEmptyCover, @NonNull ConstraintLayout vFirstProfileCreate,
      @NonNull LinearLayout vGenerateBlindPhoto, @NonNull LinearLayout vOpt,
      @NonNull RelativeLayout vProfileCreate, @NonNull LinearLayout vProfileDes,
      @NonNull RelativeLayout vProfiles, @NonNull LinearLayout vProfilesSelect,
      @NonNull ViewPager2 vpPhotoList) {
    this.rootLayout = rootLayout;
    this.civProfileCreate = civProfileCreate;
    this.flDcim = flDcim;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivDoubleIndicator = ivDoubleIndicator;
    this.llBtn = llBtn;
    this.llContent = llContent;
    this.rvImageList = rvImageList;
    this.titleBar = titleBar;
    this.tvActivitiesTag = tvActivitiesTag;
    this.tvFirstContent = tvFirstContent;
    this.tvFirstCreate = tvFirstCreate;
    this.tvFirstTitle = tvFirstTitle;
    this.tvGeneratePhoto = tvGeneratePhoto;
    this.tvMakeVideo = tvMakeVideo;
    this.tvMultiModeTip = tvMultiModeTip;
    this.tvPhotoAuthor = tvPhotoAuthor;
    this.tvProTip = tvProTip;
    this.tvSelectImage = tvSelectImage;
    this.tvTitle = tvTitle;
    this.tvVideoAuthor = tvVideoAuthor;
    this.tvVideoVipTag = tvVideoVipTag;
    this.tvVipTag = tvVipTag;
    this.vBottomButton = vBottomButton;
    this.vEmptyCover = vEmptyCover;
    this.vFirstProfileCreate = vFirstProfileCreate;
    this.vGenerateBlindPhoto = vGenerateBlindPhoto;
    this.vOpt = vOpt;
    this.vProfileCreate = vProfileCreate;
    this.vProfileDes = vProfileDes;
    this.vProfiles = vProfiles;
    this.vProfilesSelect = vProfilesSelect;
    this.vpPhotoList = vpPhotoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object on every call, because rootLayout is final and nothing here
    // replaces it.
    return rootLayout;
  }

  @NonNull
  public static ActivityGeneratePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is not
    // attached anywhere. Placing it in a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeneratePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is forced to false. This lets the inflater derive the
    // root's layout parameters from parent without adding it, and the returned view is the
    // inflated layout's root rather than parent. The addView below does the attaching separately.
    View root = inflater.inflate(R.layout.activity_generate_photo, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced by addView
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes straight through bind, so a layout lacking any required id
    // fails here rather than later when a field is first used.
    return bind(root);
  }

  @NonNull
  public static ActivityGeneratePhotoBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // The labelled block is a single failure exit. Each failed lookup breaks out past the return,
    // leaving id set to the view that was not found, and the code after the block turns that id
    // into an exception.
    missingId: {
      // Lookups run in this fixed order and stop at the first absence, so exactly one missing id
      // is reported even if several are gone. For example, if both tv_title and v_opt are absent,
      // the exception names tv_title because it is checked first.
      id = R.id.civ_profile_create;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view that carries this id but has a different class fails with
      // ClassCastException, not with the missing-view message.
      RelativeLayout civProfileCreate = ViewBindings.findChildViewById(rootView, id);
      if (civProfileCreate == null) {
        break missingId;
      }

      id = R.id.flDcim;
      FrameLayout flDcim = ViewBindings.findChildViewById(rootView, id);
      if (flDcim == null) {
        break missingId;
      }

      id = R.id.indicator;
      PagerIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_double_indicator;
      ImageView ivDoubleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivDoubleIndicator == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      RelativeLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_activities_tag;
      TextView tvActivitiesTag = ViewBindings.findChildViewById(rootView, id);
      if (tvActivitiesTag == null) {
        break missingId;
      }

      id = R.id.tv_first_content;
      TextView tvFirstContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstContent == null) {
        break missingId;
      }

      id = R.id.tv_first_create;
      TextView tvFirstCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstCreate == null) {
        break missingId;
      }

      id = R.id.tv_first_title;
      TextView tvFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstTitle == null) {
        break missingId;
      }

      id = R.id.tv_generate_photo;
      TextView tvGeneratePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneratePhoto == null) {
        break missingId;
      }

      // The id constants must match the layout's ids exactly, including the mix of camelCase and
      // snake_case forms. Renaming an id in the layout means changing the matching constant here.
      id = R.id.tvMakeVideo;
      TextView tvMakeVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeVideo == null) {
        break missingId;
      }

      id = R.id.tv_multi_mode_tip;
      TextView tvMultiModeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiModeTip == null) {
        break missingId;
      }

      id = R.id.tv_photo_author;
      TextView tvPhotoAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoAuthor == null) {
        break missingId;
      }

      id = R.id.tv_pro_tip;
      TextView tvProTip = ViewBindings.findChildViewById(rootView, id);
      if (tvProTip == null) {
        break missingId;
      }

      id = R.id.tv_select_image;
      TextView tvSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_author;
      TextView tvVideoAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAuthor == null) {
        break missingId;
      }

      id = R.id.tvVideoVipTag;
      TextView tvVideoVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoVipTag == null) {
        break missingId;
      }

      id = R.id.tv_vip_tag;
      TextView tvVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTag == null) {
        break missingId;
      }

      id = R.id.v_bottom_button;
      LinearLayout vBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (vBottomButton == null) {
        break missingId;
      }

      id = R.id.v_empty_cover;
      FrameLayout vEmptyCover = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyCover == null) {
        break missingId;
      }

      id = R.id.v_first_profile_create;
      ConstraintLayout vFirstProfileCreate = ViewBindings.findChildViewById(rootView, id);
      if (vFirstProfileCreate == null) {
        break missingId;
      }

      id = R.id.v_generate_blind_photo;
      LinearLayout vGenerateBlindPhoto = ViewBindings.findChildViewById(rootView, id);
      if (vGenerateBlindPhoto == null) {
        break missingId;
      }

      id = R.id.v_opt;
      LinearLayout vOpt = ViewBindings.findChildViewById(rootView, id);
      if (vOpt == null) {
        break missingId;
      }

      id = R.id.v_profile_create;
      RelativeLayout vProfileCreate = ViewBindings.findChildViewById(rootView, id);
      if (vProfileCreate == null) {
        break missingId;
      }

      id = R.id.v_profile_des;
      LinearLayout vProfileDes = ViewBindings.findChildViewById(rootView, id);
      if (vProfileDes == null) {
        break missingId;
      }

      id = R.id.v_profiles;
      RelativeLayout vProfiles = ViewBindings.findChildViewById(rootView, id);
      if (vProfiles == null) {
        break missingId;
      }

      id = R.id.v_profiles_select;
      LinearLayout vProfilesSelect = ViewBindings.findChildViewById(rootView, id);
      if (vProfilesSelect == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all thirty-three views were
      // found.
      id = R.id.vp_photo_list;
      ViewPager2 vpPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (vpPhotoList == null) {
        break missingId;
      }

      // rootView is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, and only after every lookup has succeeded.
      return new ActivityGeneratePhotoBinding((ConstraintLayout) rootView, civProfileCreate, flDcim,
          indicator, ivBack, ivDoubleIndicator, llBtn, llContent, rvImageList, titleBar,
          tvActivitiesTag, tvFirstContent, tvFirstCreate, tvFirstTitle, tvGeneratePhoto, tvMakeVideo,
          tvMultiModeTip, tvPhotoAuthor, tvProTip, tvSelectImage, tvTitle, tvVideoAuthor,
          tvVideoVipTag, tvVipTag, vBottomButton, vEmptyCover, vFirstProfileCreate,
          vGenerateBlindPhoto, vOpt, vProfileCreate, vProfileDes, vProfiles, vProfilesSelect,
          vpPhotoList);
    }
    // getResourceName gives the full package:type/entry form, so when iv_back is missing the
    // message ends in id/iv_back rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind, and through it both inflate overloads, with no instance returned.
    // No caller ever receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
