/*
 * Gives typed access to the views of the activity_photo_mixer layout, so callers don't repeat id
 * lookups. Both inflate methods end in bind, which finds twenty-seven required children by id and
 * passes them, with the root, to the constructor. The instance keeps only these final references.
 * A missing id stops construction with an exception naming the first absent view. Unlike the DIY
 * layout binding, this one has a pager with an indicator, and a single cover, loading and
 * uploaded-content view instead of one for each side.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import art.xlens.lumos.R;

import com.xiaoniu.pagerindicator.PagerIndicatorView;

/**
 * Immutable holder: fields are final and set once in the constructor, and nothing here configures
 * the views.
 */
public final class ActivityPhotoMixerBinding implements ViewBinding {
  /**
   * The object bind received, cast to RelativeLayout; getRoot returns it for callers that need the
   * whole tree.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout formulaAdd;

  @NonNull
  public final RelativeLayout formulaContent;

  @NonNull
  public final ImageView formulaImg;

  @NonNull
  public final TextView formulaTitle;

  /**
   * Found and typed here only; nothing in this binding connects it to mixScenes, so any linkage is
   * the caller's job.
   */
  @NonNull
  public final PagerIndicatorView indicator;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as plain View, so any view class under iv_loading is accepted, and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View ivLoading;

  @NonNull
  public final SeekBar mixBar;

  @NonNull
  public final LinearLayout mixContent;

  @NonNull
  public final TextView mixCountTip;

  @NonNull
  public final TextView mixPhoto;

  @NonNull
  public final TextView mixProgressTitle;

  /**
   * Needs an adapter set by the caller before it shows pages; bind only locates it.
   */
  @NonNull
  public final ViewPager2 mixScenes;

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
  public final ImageView sourceImg;

  @NonNull
  public final ImageView sourceReload;

  @NonNull
  public final TextView sourceTitle;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvActivitiesTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * One uploaded-content container for the screen, unlike the DIY layout's separate formula and
   * source containers.
   */
  @NonNull
  public final RelativeLayout uploadedContent;

  @NonNull
  public final View vCover;

  @NonNull
  public final ImageView yellowArrow;

  public ActivityPhotoMixerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout formulaAdd, @NonNull RelativeLayout formulaContent,
      @NonNull ImageView formulaImg, @NonNull TextView formulaTitle,
      @NonNull PagerIndicatorView indicator, @NonNull ImageView ivBack, @NonNull View ivLoading,
      @NonNull SeekBar mixBar, @NonNull LinearLayout mixContent, @NonNull TextView mixCountTip,
      @NonNull TextView mixPhoto, @NonNull TextView mixProgressTitle,
      @NonNull ViewPager2 mixScenes, @NonNull ImageView mixerSourceBorder,
      @NonNull TextView progressTag, @NonNull ImageView rubbingTip,
      @NonNull RelativeLayout sourceAdd, @NonNull RelativeLayout sourceContent,
      @NonNull ImageView sourceImg, @NonNull ImageView sourceReload,
      @NonNull TextView sourceTitle, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvActivitiesTag, @NonNull TextView tvTitle,
      @NonNull RelativeLayout uploadedContent, @NonNull View vCover,
      @NonNull ImageView yellowArrow) {
    this.rootView = rootView;
    this.formulaAdd = formulaAdd;
    this.formulaContent = formulaContent;
    this.formulaImg = formulaImg;
    this.formulaTitle = formulaTitle;
    this.indicator = indicator;
    this.ivBack = ivBack;
    this.ivLoading = ivLoading;
    this.mixBar = mixBar;
    this.mixContent = mixContent;
    this.mixCountTip = mixCountTip;
    this.mixPhoto = mixPhoto;
    this.mixProgressTitle = mixProgressTitle;
    this.mixScenes = mixScenes;
    this.mixerSourceBorder = mixerSourceBorder;
    this.progressTag = progressTag;
    this.rubbingTip = rubbingTip;
    this.sourceAdd = sourceAdd;
    this.sourceContent = sourceContent;
    this.sourceImg = sourceImg;
    this.sourceReload = sourceReload;
    this.sourceTitle = sourceTitle;
    this.titleBar = titleBar;
    this.tvActivitiesTag = tvActivitiesTag;
    this.tvTitle = tvTitle;
    this.uploadedContent = uploadedContent;
    this.vCover = vCover;
    this.yellowArrow = yellowArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoMixerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoMixerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root itself; a given parent only
    // supplies LayoutParams here.
    View root = inflater.inflate(R.layout.activity_photo_mixer, parent, false);
    // Attaching needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoMixerBinding bind(@NonNull View rootView) {
    // Leaving the block jumps to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the written order, so the error names the earliest missing id. For example,
      // if both indicator and v_cover are absent, it names indicator.
      id = R.id.formula_add;
      RelativeLayout formulaAdd = ViewBindings.findChildViewById(rootView, id);
      if (formulaAdd == null) {
        break missingId;
      }

      id = R.id.formula_content;
      RelativeLayout formulaContent = ViewBindings.findChildViewById(rootView, id);
      if (formulaContent == null) {
        break missingId;
      }

      id = R.id.formula_img;
      ImageView formulaImg = ViewBindings.findChildViewById(rootView, id);
      if (formulaImg == null) {
        break missingId;
      }

      id = R.id.formula_title;
      TextView formulaTitle = ViewBindings.findChildViewById(rootView, id);
      if (formulaTitle == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The generic lookup result is assigned without an explicit cast; a view of another class
      // under indicator fails here with ClassCastException.
      PagerIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      View ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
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

      id = R.id.mix_progress_title;
      TextView mixProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (mixProgressTitle == null) {
        break missingId;
      }

      id = R.id.mix_scenes;
      // Any ViewPager2 under mix_scenes satisfies this check.
      ViewPager2 mixScenes = ViewBindings.findChildViewById(rootView, id);
      if (mixScenes == null) {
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

      id = R.id.source_img;
      ImageView sourceImg = ViewBindings.findChildViewById(rootView, id);
      if (sourceImg == null) {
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

      id = R.id.uploaded_content;
      RelativeLayout uploadedContent = ViewBindings.findChildViewById(rootView, id);
      if (uploadedContent == null) {
        break missingId;
      }

      id = R.id.v_cover;
      View vCover = ViewBindings.findChildViewById(rootView, id);
      if (vCover == null) {
        break missingId;
      }

      id = R.id.yellow_arrow;
      ImageView yellowArrow = ViewBindings.findChildViewById(rootView, id);
      if (yellowArrow == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivityPhotoMixerBinding((RelativeLayout) rootView, formulaAdd, formulaContent,
          formulaImg, formulaTitle, indicator, ivBack, ivLoading, mixBar, mixContent, mixCountTip,
          mixPhoto, mixProgressTitle, mixScenes, mixerSourceBorder, progressTag, rubbingTip,
          sourceAdd, sourceContent, sourceImg, sourceReload, sourceTitle, titleBar,
          tvActivitiesTag, tvTitle, uploadedContent, vCover, yellowArrow);
    }
    // id holds the value set before the failing lookup, and getResourceName renders it as
    // package:type/entry, such as art.xlens.lumos:id/v_cover.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message carries that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
