/*
 * Binds the home fragment layout into thirteen typed fields: a ConstraintLayout root holding an
 * app bar, a coordinator, two ViewPager2 pagers with their indicators, a RecyclerView, banner
 * frames, a filter image and title views. inflate builds R.layout.frag_home2 and passes the root
 * to bind. bind finds each child by id under the root and builds the object only when all thirteen
 * exist. The two indicators are library view classes, so the layout must use those exact classes
 * or the casts in bind fail.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import art.xlens.lumos.R;

import com.google.android.material.appbar.AppBarLayout;
import com.xiaoniu.pagerindicator.PagerIndicatorView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragHome2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final View cover;

  @NonNull
  public final RecyclerView diamonds;

  /**
   * fakeBanner and banner map to distinct ids, fakeFlBanner and flBanner; both must be present for
   * bind to succeed.
   */
  @NonNull
  public final FrameLayout fakeBanner;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final PagerIndicatorView bannerIndicator;

  @NonNull
  public final MagicIndicator topicIndicator;

  @NonNull
  public final View titleSpace;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 bannerPager;

  @NonNull
  public final ViewPager2 topicPager;

  public FragHome2Binding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator, @NonNull View cover,
      @NonNull RecyclerView diamonds, @NonNull FrameLayout fakeBanner,
      @NonNull FrameLayout banner, @NonNull ImageView filter,
      @NonNull PagerIndicatorView bannerIndicator, @NonNull MagicIndicator topicIndicator,
      @NonNull View titleSpace, @NonNull TextView title, @NonNull ViewPager2 bannerPager,
      @NonNull ViewPager2 topicPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.cover = cover;
    this.diamonds = diamonds;
    this.fakeBanner = fakeBanner;
    this.banner = banner;
    this.filter = filter;
    this.bannerIndicator = bannerIndicator;
    this.topicIndicator = topicIndicator;
    this.titleSpace = titleSpace;
    this.title = title;
    this.bannerPager = bannerPager;
    this.topicPager = topicPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.frag_home2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragHome2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // Several field names differ from their ids, such as appbarTop to appBar, imgFilter to filter
    // and vpBanner to bannerPager, so search the layout by the id shown here, not by the field
    // name.
    missingId: {
      id = R.id.appbarTop;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.cover;
      // cover and titleSpace are fetched as plain View with no cast, so any view class satisfies
      // them.
      View cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.diamonds;
      RecyclerView diamonds = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (diamonds == null) {
        break missingId;
      }

      id = R.id.fakeFlBanner;
      FrameLayout fakeBanner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fakeBanner == null) {
        break missingId;
      }

      id = R.id.flBanner;
      FrameLayout banner = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.imgFilter;
      ImageView filter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.indicatorBanner;
      // If indicatorBanner is declared as some other class, this cast throws ClassCastException
      // rather than the missing-id NullPointerException.
      PagerIndicatorView bannerIndicator = (PagerIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      id = R.id.indicatorTopic;
      MagicIndicator topicIndicator = (MagicIndicator) ViewBindings.findChildViewById(rootView, id);
      if (topicIndicator == null) {
        break missingId;
      }

      id = R.id.titleSpace;
      View titleSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleSpace == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vpBanner;
      ViewPager2 bannerPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (bannerPager == null) {
        break missingId;
      }

      id = R.id.vpTopic;
      ViewPager2 topicPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (topicPager == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Several arguments share a type
      // (two FrameLayouts, two ViewPager2s, two Views), so a swap would still compile but bind the
      // wrong views.
      return new FragHome2Binding((ConstraintLayout) rootView, appBar, coordinator, cover, diamonds,
          fakeBanner, banner, filter, bannerIndicator, topicIndicator, titleSpace, title, bannerPager,
          topicPager);
    }
    // For example, with everything present up to vpTopic, id is R.id.vpTopic here and the message
    // ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
