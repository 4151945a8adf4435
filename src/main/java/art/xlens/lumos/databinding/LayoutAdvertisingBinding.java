/*
 * Gives typed access to the advertising layout's ViewPager2, its indicator, an image view and a
 * LinearLayout container. The inflate overloads create the view tree and hand its root to bind.
 * bind finds the four children by id in declaration order and builds the binding only when all of
 * them are present; otherwise it stops at the first gap and throws. getRoot returns the root as a
 * ConstraintLayout.
 */
package art.xlens.lumos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import art.xlens.lumos.R;

import com.privilin.lumos.widget.MatchWidthImageView;
import com.xiaoniu.pagerindicator.PagerIndicatorView;

public final class LayoutAdvertisingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PagerIndicatorView indicator;

  @NonNull
  public final MatchWidthImageView ivShow;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final ViewPager2 viewPager2;

  public LayoutAdvertisingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagerIndicatorView indicator, @NonNull MatchWidthImageView ivShow,
      @NonNull LinearLayout llStart, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivShow = ivShow;
    this.llStart = llStart;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertisingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container; callers that need
    // them must use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_advertising, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertisingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so after a break id holds exactly the failing
      // view's id. For example, if indicator and ivShow exist but llStart does not, id is
      // R.id.ll_start when control reaches the throw.
      id = R.id.indicator;
      PagerIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_show;
      MatchWidthImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.ll_start;
      LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type fails
      // here with ClassCastException, even after every child was found.
      return new LayoutAdvertisingBinding((ConstraintLayout) rootView, indicator, ivShow, llStart,
          viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
