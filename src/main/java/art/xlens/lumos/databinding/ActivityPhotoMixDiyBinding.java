/*
 * Gives typed access to the views of the activity_photo_mix_diy layout, so callers don't repeat id
 * lookups. A caller can inflate the layout through either inflate method, or hand an already
 * inflated tree to bind; both paths end in bind. bind finds every required child by id and passes
 * them, with the root, to the constructor. An instance holds nothing but these final references,
 * so it is only as current as the view tree it was built from. If any of the thirty required ids
 * is absent, no instance is made and bind throws.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import art.xlens.lumos.R;

/**
 * Immutable holder: every field is final and assigned once in the constructor, and no method
 * changes view state, so the caller does all configuration on the exposed views.
 */
public final class ActivityPhotoMixDiyBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout; getRoot hands it back to callers that
   * need the whole tree rather than a single child.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The eight formula fields and the eight source fields form matching sets (add, content, cover,
   * img, loading, reload, title, uploaded content). bind looks up each one separately, so both
   * sets must exist in the layout.
   */
  @NonNull
  public final RelativeLayout formulaAdd;

  @NonNull
  public final RelativeLayout formulaContent;

  /**
   * Typed as plain View, so the layout may use any view class under this id, and only View methods
   * are available without a cast.
   */
  @NonNull
  public final View formulaCover;

  @NonNull
  public final ImageView formulaImg;

  @NonNull
  public final View formulaLoading;

  @NonNull
  public final ImageView formulaReload;

  @NonNull
  public final TextView formulaTitle;

  @NonNull
  public final RelativeLayout formulaUploadedContent;

  @NonNull
  public final ImageView ivBack;

  /**
   * Only located here; its range, progress and change listener are left entirely to the caller.
   */
  @NonNull
  public final SeekBar mixBar;

  @NonNull
  public final LinearLayout mixContent;

  @NonNull
  public final TextView mixCountTip;

  @NonNull
  public final TextView mixPhoto;

  /**
   * Bound without an adapter or layout manager; the caller must supply both before the list can
   * show items.
   */
  @NonNull
  public final RecyclerView mixPhotoSamples;

  @NonNull
  public final TextView mixProgressTitle;

  @NonNull
  public final ImageView mixerSourceBorder;

  @NonNull
  public final TextView progressTag;

  @NonNull
  public final ImageView rubbingTip;

  @NonNull
  public final RelativeLayout sourceAdd;

  @NonNull
  public final RelativeLayout sourceContent;

  @NonNull
  public final View sourceCover;

  @NonNull
  public final ImageView sourceImg;

  @NonNull
  public final View sourceLoading;

  @NonNull
  public final ImageView sourceReload;

  @NonNull
  public final TextView sourceTitle;

  @NonNull
  public final RelativeLayout sourceUploadedContent;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvActivitiesTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView yellowArrow;

  public ActivityPhotoMixDiyBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout formulaAdd, @NonNull RelativeLayout formulaContent,
      @NonNull View formulaCover, @NonNull ImageView formulaImg, @NonNull View formulaLoading,
      @NonNull ImageView formulaReload, @NonNull TextView formulaTitle,
      @NonNull RelativeLayout formulaUploadedContent, @NonNull ImageView ivBack,
      @NonNull SeekBar mixBar, @NonNull LinearLayout mixContent,
      @NonNull TextView mixCountTip, @NonNull TextView mixPhoto,
      @NonNull RecyclerView mixPhotoSamples, @NonNull TextView mixProgressTitle,
      @NonNull ImageView mixerSourceBorder, @NonNull TextView progressTag,
      @NonNull ImageView rubbingTip, @NonNull RelativeLayout sourceAdd,
      @NonNull RelativeLayout sourceContent, @NonNull View sourceCover,
      @NonNull ImageView sourceImg, @NonNull View sourceLoading, @NonNull ImageView sourceReload,
      @NonNull TextView sourceTitle, @NonNull RelativeLayout sourceUploadedContent,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvActivitiesTag,
      @NonNull TextView tvTitle, @NonNull ImageView yellowArrow) {
    this.rootView = rootView;
    this.formulaAdd = formulaAdd;
    this.formulaContent = formulaContent;
    this.formulaCover = formulaCover;
    this.formulaImg = formulaImg;
    this.formulaLoading = formulaLoading;
    this.formulaReload = formulaReload;
    this.formulaTitle = formulaTitle;
    this.formulaUploadedContent = formulaUploadedContent;
    this.ivBack = ivBack;
    this.mixBar = mixBar;
    this.mixContent = mixContent;
    this.mixCountTip = mixCountTip;
    this.mixPhoto = mixPhoto;
    this.mixPhotoSamples = mixPhotoSamples;
    this.mixProgressTitle = mixProgressTitle;
    this.mixerSourceBorder = mixerSourceBorder;
    this.progressTag = progressTag;
    this.rubbingTip = rubbingTip;
    this.sourceAdd = sourceAdd;
    this.sourceContent = sourceContent;
    this.sourceCover = sourceCover;
    this.sourceImg = sourceImg;
    this.sourceLoading = sourceLoading;
    this.sourceReload = sourceReload;
    this.sourceTitle = sourceTitle;
    this.sourceUploadedContent = sourceUploadedContent;
    this.titleBar = titleBar;
    this.tvActivitiesTag = tvActivitiesTag;
    this.tvTitle = tvTitle;
    this.yellowArrow = yellowArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoMixDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoMixDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies LayoutParams for the root,
    // and attaching is done explicitly below, so bind receives the inflated root and not the
    // parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_photo_mix_diy, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoMixDiyBinding bind(@NonNull View rootView) {
    // Leaving the block jumps to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the written order, so when several ids are missing the error names the
      // earliest. For example, if both formula_img and title_bar are absent, the message names
      // formula_img.
      id = R.id.formula_add;
      // findChildViewById searches below rootView and returns a generic type that is assigned
      // without an explicit cast; a view of another class under this id fails with
      // ClassCastException at this assignment.
      RelativeLayout formulaAdd = ViewBindings.findChildViewById(rootView, id);
      if (formulaAdd == null) {
        break missingId;
      }

      id = R.id.formula_content;
      RelativeLayout formulaContent = ViewBindings.findChildViewById(rootView, id);
      if (formulaContent == null) {
        break missingId;
      }

      id = R.id.formula_cover;
      // Kept as View, matching the field, so any view class under formula_cover passes.
      View formulaCover = ViewBindings.findChildViewById(rootView, id);
      if (formulaCover == null) {
        break missingId;
      }

      id = R.id.formula_img;
      ImageView formulaImg = ViewBindings.findChildViewById(rootView, id);
      if (formulaImg == null) {
        break missingId;
      }

      id = R.id.formula_loading;
      View formulaLoading = ViewBindings.findChildViewById(rootView, id);
      if (formulaLoading == null) {
        break missingId;
      }

      id = R.id.formula_reload;
      ImageView formulaReload = ViewBindings.findChildViewById(rootView, id);
      if (formulaReload == null) {
        break missingId;
      }

      id = R.id.formula_title;
      TextView formulaTitle = ViewBindings.findChildViewById(rootView, id);
      if (formulaTitle == null) {
        break missingId;
      }

      id = R.id.formula_uploaded_content;
      RelativeLayout formulaUploadedContent = ViewBindings.findChildViewById(rootView, id);
      if (formulaUploadedContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.mix_bar;
      SeekBar mixBar = ViewBindings.findChildViewById(rootView, id);
      if (mixBar == null) {
        break missingId;
      }

      id = R.id.mix_content;
      LinearLayout mixContent = ViewBindings.findChildViewById(rootView, id);
      if (mixContent == null) {
        break missingId;
      }

      id = R.id.mix_count_tip;
      TextView mixCountTip = ViewBindings.findChildViewById(rootView, id);
      if (mixCountTip == null) {
        break missingId;
      }

      id = R.id.mix_photo;
      TextView mixPhoto = ViewBindings.findChildViewById(rootView, id);
      if (mixPhoto == null) {
        break missingId;
      }

      id = R.id.mix_photo_samples;
      // Any RecyclerView subclass under mix_photo_samples satisfies this lookup.
      RecyclerView mixPhotoSamples = ViewBindings.findChildViewById(rootView, id);
      if (mixPhotoSamples == null) {
        break missingId;
      }

      id = R.id.mix_progress_title;
      TextView mixProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (mixProgressTitle == null) {
        break missingId;
      }

      id = R.id.mixer_source_border;
      ImageView mixerSourceBorder = ViewBindings.findChildViewById(rootView, id);
      if (mixerSourceBorder == null) {
        break missingId;
      }

      id = R.id.progress_tag;
      TextView progressTag = ViewBindings.findChildViewById(rootView, id);
      if (progressTag == null) {
        break missingId;
      }

      id = R.id.rubbing_tip;
      ImageView rubbingTip = ViewBindings.findChildViewById(rootView, id);
      if (rubbingTip == null) {
        break missingId;
      }

      id = R.id.source_add;
      RelativeLayout sourceAdd = ViewBindings.findChildViewById(rootView, id);
      if (sourceAdd == null) {
        break missingId;
      }

      id = R.id.source_content;
      RelativeLayout sourceContent = ViewBindings.findChildViewById(rootView, id);
      if (sourceContent == null) {
        break missingId;
      }

      id = R.id.source_cover;
      View sourceCover = ViewBindings.findChildViewById(rootView, id);
      if (sourceCover == null) {
        break missingId;
      }

      id = R.id.source_img;
      ImageView sourceImg = ViewBindings.findChildViewById(rootView, id);
      if (sourceImg == null) {
        break missingId;
      }

      id = R.id.source_loading;
      View sourceLoading = ViewBindings.findChildViewById(rootView, id);
      if (sourceLoading == null) {
        break missingId;
      }

      id = R.id.source_reload;
      ImageView sourceReload = ViewBindings.findChildViewById(rootView, id);
      if (sourceReload == null) {
        break missingId;
      }

      id = R.id.source_title;
      TextView sourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (sourceTitle == null) {
        break missingId;
      }

      id = R.id.source_uploaded_content;
      RelativeLayout sourceUploadedContent = ViewBindings.findChildViewById(rootView, id);
      if (sourceUploadedContent == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.yellow_arrow;
      ImageView yellowArrow = ViewBindings.findChildViewById(rootView, id);
      if (yellowArrow == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed. The cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new ActivityPhotoMixDiyBinding((LinearLayout) rootView, formulaAdd, formulaContent,
          formulaCover, formulaImg, formulaLoading, formulaReload, formulaTitle,
          formulaUploadedContent, ivBack, mixBar, mixContent, mixCountTip, mixPhoto,
          mixPhotoSamples, mixProgressTitle, mixerSourceBorder, progressTag, rubbingTip, sourceAdd,
          sourceContent, sourceCover, sourceImg, sourceLoading, sourceReload, sourceTitle,
          sourceUploadedContent, titleBar, tvActivitiesTag, tvTitle, yellowArrow);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into
    // the package:type/entry form, such as art.xlens.lumos:id/formula_img, which is easier to
    // trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A handler must catch NullPointerException to intercept this; the message is the fixed prefix
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
