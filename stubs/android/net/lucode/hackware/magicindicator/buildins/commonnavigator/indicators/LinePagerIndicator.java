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
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A rounded line along the bottom under the selected title, sliding between titles as the pager
 * scrolls. MODE_MATCH_EDGE spans the title less xOffset on each side; MODE_EXACTLY is lineWidth
 * wide, centred on the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
  public static final int MODE_MATCH_EDGE = 0;
  public static final int MODE_EXACTLY = 2;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF line = new RectF();
  private List<Rect> positions = new ArrayList<>();
  private List<Integer> colors = new ArrayList<>();
  private int mode = MODE_MATCH_EDGE;
  private float lineHeight;
  private float lineWidth;
  private float roundRadius;
  private float xOffset;
  private int position;
  private float offset;

  public LinePagerIndicator(Context context) {
    super(context);
    lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    lineWidth = 10 * context.getResources().getDisplayMetrics().density;
  }

  public void setColors(Integer... colors) {
    this.colors = Arrays.asList(colors);
    invalidate();
  }

  public int getMode() {
    return mode;
  }

  /**
   * Any value is stored here, while the library's setMode throws IllegalArgumentException for an
   * unknown mode; in this stub any mode but MODE_EXACTLY draws as MODE_MATCH_EDGE.
   */
  public void setMode(int mode) {
    this.mode = mode;
  }

  public float getLineHeight() {
    return lineHeight;
  }

  public void setLineHeight(float lineHeight) {
    this.lineHeight = lineHeight;
  }

  public float getLineWidth() {
    return lineWidth;
  }

  public void setLineWidth(float lineWidth) {
    this.lineWidth = lineWidth;
  }

  public float getRoundRadius() {
    return roundRadius;
  }

  public void setRoundRadius(float roundRadius) {
    this.roundRadius = roundRadius;
  }

  public float getXOffset() {
    return xOffset;
  }

  public void setXOffset(float xOffset) {
    this.xOffset = xOffset;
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

  private float left(Rect r) {
    return mode == MODE_EXACTLY ? r.centerX() - lineWidth / 2 : r.left + xOffset;
  }

  private float right(Rect r) {
    return mode == MODE_EXACTLY ? r.centerX() + lineWidth / 2 : r.right - xOffset;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (positions.isEmpty() || position < 0 || position >= positions.size()) {
      return;
    }
    Rect from = positions.get(position);
    Rect to = positions.get(Math.min(position + 1, positions.size() - 1));
    line.set(left(from) + (left(to) - left(from)) * offset, getHeight() - lineHeight,
        right(from) + (right(to) - right(from)) * offset, getHeight());
    if (!colors.isEmpty()) {
      // Only the current position's colour is used here; the library blends it toward the next
      // position's colour by the scroll offset.
      paint.setColor(colors.get(position % colors.size()));
    }
    canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
  }
}
