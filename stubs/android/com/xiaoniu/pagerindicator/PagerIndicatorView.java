// Stand-in for the pager indicator library (com.xiaoniu.pagerindicator), which no registry here
// serves: only what this app calls, written from its callers.
package com.xiaoniu.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, with a wider dot that slides to the current page as the pager
 * scrolls. Sizes are in dp; configure with the setters, then {@link #show()}.
 */
public class PagerIndicatorView extends View {
  private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint scrollPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF dot = new RectF();
  private final float density;
  private int count;
  private float margin;
  private float normalWidth;
  private float normalHeight;
  private float scrollWidth;
  private float scrollHeight;
  private int position;
  private float offset;

  public PagerIndicatorView(Context context) {
    this(context, null);
  }

  public PagerIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    density = context.getResources().getDisplayMetrics().density;
  }

  public PagerIndicatorView setCount(int count) {
    this.count = count;
    return this;
  }

  public PagerIndicatorView setMargin(int marginDp) {
    margin = marginDp * density;
    return this;
  }

  public PagerIndicatorView setNormalDotSize(int widthDp, int heightDp) {
    normalWidth = widthDp * density;
    normalHeight = heightDp * density;
    return this;
  }

  public PagerIndicatorView setNormalDotColor(int color) {
    normalPaint.setColor(color);
    return this;
  }

  public PagerIndicatorView setScrollDotWidth(int widthDp, int heightDp) {
    scrollWidth = widthDp * density;
    scrollHeight = heightDp * density;
    return this;
  }

  public PagerIndicatorView setScrollDotColor(int color) {
    scrollPaint.setColor(color);
    return this;
  }

  /** Applies the settings: resizes to fit the dots and redraws. */
  public void show() {
    position = Math.max(0, Math.min(position, count - 1));
    requestLayout();
    invalidate();
  }

  public void onPageScrolled(int position, float positionOffset) {
    this.position = position;
    offset = position + 1 < count ? positionOffset : 0;
    invalidate();
  }

  public void onPageSelected(int position) {
    this.position = position;
    offset = 0;
    invalidate();
  }

  private float step() {
    return Math.max(normalWidth, 0) + margin;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = (int) Math.ceil(count <= 0 ? 0 : (count - 1) * step() + Math.max(normalWidth, scrollWidth));
    int height = (int) Math.ceil(Math.max(normalHeight, scrollHeight));
    setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
        resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float extra = Math.max(0, scrollWidth - normalWidth);
    float midY = getHeight() / 2f;
    for (int i = 0; i < count; i++) {
      float left = getPaddingLeft() + i * step() + (i > position ? extra : 0);
      dot.set(left, midY - normalHeight / 2, left + normalWidth, midY + normalHeight / 2);
      canvas.drawRoundRect(dot, normalHeight / 2, normalHeight / 2, normalPaint);
    }
    if (count > 0) {
      float left = getPaddingLeft() + (position + offset) * step();
      dot.set(left, midY - scrollHeight / 2, left + scrollWidth, midY + scrollHeight / 2);
      canvas.drawRoundRect(dot, scrollHeight / 2, scrollHeight / 2, scrollPaint);
    }
  }
}
