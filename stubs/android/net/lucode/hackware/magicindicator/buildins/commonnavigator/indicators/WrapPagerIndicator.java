// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry here
// serves: only what this app calls, written from its callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A filled pill behind the selected title's text, padded horizontally and vertically, sliding
 * between titles as the pager scrolls.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF pill = new RectF();
  private List<Rect> positions = new ArrayList<>();
  private int horizontalPadding;
  private int verticalPadding;
  private int position;
  private float offset;

  public WrapPagerIndicator(Context context) {
    super(context);
  }

  public void setFillColor(int fillColor) {
    paint.setColor(fillColor);
    invalidate();
  }

  public void setHorizontalPadding(int horizontalPadding) {
    this.horizontalPadding = horizontalPadding;
  }

  public void setVerticalPadding(int verticalPadding) {
    this.verticalPadding = verticalPadding;
  }

  @Override
  public void setTitlePositions(List<Rect> positions) {
    this.positions = positions;
    invalidate();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    this.position = position;
    offset = positionOffset;
    invalidate();
  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (positions.isEmpty() || position < 0 || position >= positions.size()) {
      return;
    }
    Rect from = positions.get(position);
    Rect to = positions.get(Math.min(position + 1, positions.size() - 1));
    float left = from.left + (to.left - from.left) * offset;
    float right = from.right + (to.right - from.right) * offset;
    // The title spans the row's height; the pill hugs a line of text at its middle.
    float textHalf = getHeight() / 4f;
    pill.set(left + horizontalPadding / 2f, getHeight() / 2f - textHalf - verticalPadding,
        right - horizontalPadding / 2f, getHeight() / 2f + textHalf + verticalPadding);
    canvas.drawRoundRect(pill, pill.height() / 2, pill.height() / 2, paint);
  }
}
