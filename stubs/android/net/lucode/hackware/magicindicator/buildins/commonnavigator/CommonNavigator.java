// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry here
// serves: only what this app calls, written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A horizontally scrolling row of titles from a {@link CommonNavigatorAdapter}, with the adapter's
 * indicator drawn behind them; the selected title is scrolled into view.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
  private final HorizontalScrollView scrollView;
  private final FrameLayout content;
  private final LinearLayout titles;
  private CommonNavigatorAdapter adapter;
  private IPagerIndicator indicator;
  private int leftPadding;
  private int selected;
  private final DataSetObserver observer = new DataSetObserver() {
    @Override
    public void onChanged() {
      rebuild();
    }
  };

  public CommonNavigator(Context context) {
    super(context);
    scrollView = new HorizontalScrollView(context);
    scrollView.setHorizontalScrollBarEnabled(false);
    content = new FrameLayout(context);
    titles = new LinearLayout(context);
    content.addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    titles.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> providePositions());
  }

  public int getLeftPadding() {
    return leftPadding;
  }

  public void setLeftPadding(int leftPadding) {
    this.leftPadding = leftPadding;
    titles.setPadding(leftPadding, 0, 0, 0);
  }

  /**
   * Unlike the library, which accepts a null adapter to clear the titles and returns at once when
   * given the adapter it already has, this stub dereferences the adapter, so null throws. It also
   * builds the titles here, where the library builds them once the navigator is attached to a
   * MagicIndicator.
   */
  public void setAdapter(CommonNavigatorAdapter adapter) {
    if (this.adapter != null) {
      this.adapter.unregisterDataSetObserver(observer);
    }
    this.adapter = adapter;
    adapter.registerDataSetObserver(observer);
    rebuild();
  }

  private void rebuild() {
    titles.removeAllViews();
    if (indicator instanceof View) {
      content.removeView((View) indicator);
    }
    int count = adapter.getCount();
    for (int i = 0; i < count; i++) {
      View title = (View) adapter.getTitleView(getContext(), i);
      titles.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }
    indicator = adapter.getIndicator(getContext());
    if (indicator instanceof View) {
      content.addView((View) indicator, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    selected = Math.max(0, Math.min(selected, count - 1));
    select(selected);
  }

  private void providePositions() {
    if (indicator == null) {
      return;
    }
    List<Rect> positions = new ArrayList<>();
    for (int i = 0; i < titles.getChildCount(); i++) {
      View title = titles.getChildAt(i);
      positions.add(new Rect(title.getLeft(), title.getTop(), title.getRight(), title.getBottom()));
    }
    indicator.setTitlePositions(positions);
  }

  private void select(int position) {
    int count = titles.getChildCount();
    for (int i = 0; i < count; i++) {
      IPagerTitleView title = (IPagerTitleView) titles.getChildAt(i);
      if (i == position) {
        title.onSelected(i, count);
      } else {
        title.onDeselected(i, count);
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (indicator != null) {
      indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
    if (position >= 0 && position < titles.getChildCount()) {
      ((IPagerTitleView) titles.getChildAt(position)).onSelectionFraction(1 - positionOffset);
    }
    if (position + 1 < titles.getChildCount()) {
      ((IPagerTitleView) titles.getChildAt(position + 1)).onSelectionFraction(positionOffset);
    }
  }

  @Override
  public void onPageSelected(int position) {
    selected = position;
    select(position);
    if (indicator != null) {
      indicator.onPageSelected(position);
    }
    if (position >= 0 && position < titles.getChildCount()) {
      View title = titles.getChildAt(position);
      scrollView.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scrollView.getWidth() / 2, 0);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (indicator != null) {
      indicator.onPageScrollStateChanged(state);
    }
  }
}
