// Stand-in for the PhotoView library (com.github.chrisbanes), which no registry here serves:
// only what this app calls, written from its callers.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its image to the view and zooms it with a pinch, between 1x and
 * {@link #MAX_SCALE}x of the fitted size, telling an {@link OnScaleChangedListener} of each step.
 */
public class PhotoView extends AppCompatImageView {
  public static final float MAX_SCALE = 3f;

  private final Matrix baseMatrix = new Matrix();
  private final Matrix zoomMatrix = new Matrix();
  private final Matrix drawMatrix = new Matrix();
  private final ScaleGestureDetector scaleDetector;
  private OnScaleChangedListener scaleListener;

  public PhotoView(Context context) {
    this(context, null);
  }

  public PhotoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PhotoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    super.setScaleType(ScaleType.MATRIX);
    scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
        factor = target / getScale();
        zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        applyMatrix();
        if (scaleListener != null) {
          scaleListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
        }
        return true;
      }
    });
  }

  public void setOnScaleChangeListener(OnScaleChangedListener listener) {
    scaleListener = listener;
  }

  /** The zoom over the fitted image: 1 when not zoomed. */
  public float getScale() {
    float[] values = new float[9];
    zoomMatrix.getValues(values);
    return values[Matrix.MSCALE_X];
  }

  /** Zooms to scale (kept within 1 and MAX_SCALE) about the view's centre. */
  public void setScale(float scale) {
    float target = Math.max(1f, Math.min(MAX_SCALE, scale));
    zoomMatrix.setScale(target, target, getWidth() / 2f, getHeight() / 2f);
    applyMatrix();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    scaleDetector.onTouchEvent(event);
    super.onTouchEvent(event); // keeps clicks working
    return true;
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    if (zoomMatrix == null) {
      return; // called by the super constructor, before the fields exist
    }
    zoomMatrix.reset();
    fit();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    fit();
  }

  private void fit() {
    Drawable d = getDrawable();
    baseMatrix.reset();
    if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
      baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
          new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }
    applyMatrix();
  }

  private void applyMatrix() {
    if (drawMatrix == null) {
      return;
    }
    drawMatrix.set(baseMatrix);
    drawMatrix.postConcat(zoomMatrix);
    setImageMatrix(drawMatrix);
  }
}
