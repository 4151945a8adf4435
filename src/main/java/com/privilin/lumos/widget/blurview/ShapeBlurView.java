/*
 * Shows a blurred, darkened copy of whatever the window draws behind it. A pre-draw listener
 * registered while attached calls capture, which draws the root view into a small bitmap offset to
 * this view's spot, blurs it twice and asks for a redraw only when the pixels changed. onDraw then
 * stretches that bitmap over the view and lays the overlay color on top. The rendering flag keeps
 * this view out of its own backdrop.
 */
package com.privilin.lumos.widget.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Arrays;

/** 模糊显示其下方内容的 View：每帧绘制前把窗口内容缩小画进位图并做模糊
 */

public class ShapeBlurView extends View {

    /** The backdrop is drawn at a quarter of the view's size before it is blurred. */
    public static final int DOWNSAMPLE = 4;
    /** Box radius in downsampled pixels; two passes come close to a gaussian blur. */
    public static final int BLUR_RADIUS = 3;
    /**
     * ARGB black with alpha 0x26 out of 0xFF, laid over the blurred image.
     */
    public static final int OVERLAY_COLOR = 0x26000000;

    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    /**
     * pixels is the working buffer, scratch holds the row pass between the two passes, and
     * previous keeps the last result for comparison.
     */
    public int[] pixels, previous, scratch;
    public boolean rendering;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Rect src = new Rect();
    public final RectF dst = new RectF();

    /**
     * Always returns true so drawing goes on; the view invalidates only when capture reports a
     * change.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = () -> {
        if (isShown() && capture()) {
            invalidate();
        }
        return true;
    };

    public ShapeBlurView(Context context) {
        super(context);
    }

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    /**
     * Draws what lies under this view into the small bitmap and blurs it. Returns true when the
     * result differs from the last one, so an unchanged backdrop causes no redraw.
     */
    public final boolean capture() {
        View root = getRootView();
        // A 1080x300 view gives a 270x75 bitmap; the minimum of 1 keeps the bitmap valid for views
        // under 4 pixels.
        int w = Math.max(1, getWidth() / DOWNSAMPLE);
        int h = Math.max(1, getHeight() / DOWNSAMPLE);
        // When this view is its own root there is nothing behind it to capture.
        if (root == this || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
            pixels = new int[w * h];
            scratch = new int[w * h];
            // Clearing previous makes the first capture at a new size always count as a change.
            previous = null;
        }
        int[] location = new int[2];
        int[] rootLocation = new int[2];
        getLocationInWindow(location);
        root.getLocationInWindow(rootLocation);
        // Erasing first keeps transparent areas from showing the last frame's pixels.
        bitmap.eraseColor(0);
        int save = bitmapCanvas.save();
        bitmapCanvas.scale((float) w / getWidth(), (float) h / getHeight());
        // The translation is in full-size window pixels, applied under the scale; a view at (0,
        // 200) with the root at (0, 0) shifts the root by (0, -200), so the view's top-left lands
        // at the bitmap origin.
        bitmapCanvas.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
        rendering = true;
        try {
            root.draw(bitmapCanvas);
        } finally {
            rendering = false;
            bitmapCanvas.restoreToCount(save);
        }
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Two box passes are run back to back.
        blur(pixels, scratch, w, h, BLUR_RADIUS);
        blur(pixels, scratch, w, h, BLUR_RADIUS);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        // Compares every pixel with the last result; an equal frame causes no invalidate.
        if (previous != null && Arrays.equals(previous, pixels)) {
            return false;
        }
        // A copy, since pixels is overwritten by the next capture.
        previous = pixels.clone();
        return true;
    }

    /**
     * One box blur pass, rows then columns, each channel averaged over 2 * radius + 1 pixels
     * clamped at the edges.
     */
    public static void blur(int[] pixels, int[] scratch, int w, int h, int radius) {
        // The first pass runs along rows into scratch and the second along columns back into
        // pixels, so the result ends up in pixels.
        boxPass(pixels, scratch, h, w, 1, w, radius);
        boxPass(scratch, pixels, w, h, w, 1, radius);
    }

    private static void boxPass(int[] in, int[] out, int lines, int length, int step, int lineStep, int radius) {
        // A radius of 3 averages 7 pixels.
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Indices before the start clamp to 0, so for radius 3 the first window counts the
            // edge pixel 4 times.
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + Math.max(0, Math.min(length - 1, i)) * step];
                // Alpha is taken with an unsigned shift so it stays 0 to 255.
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel average.
                out[base + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                // The sum slides by dropping the pixel at i - radius and adding the one at i +
                // radius + 1, both clamped, which gives the window for i + 1.
                int leaving = in[base + Math.max(0, i - radius) * step];
                int entering = in[base + Math.min(length - 1, i + radius + 1) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // While the backdrop is being captured, this view leaves itself out of it.
        if (rendering) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The whole bitmap is stretched over the whole view, scaled up by the filtering paint.
        super.onDraw(canvas);
        if (bitmap != null) {
            src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
        // The overlay is drawn even before the first capture.
        canvas.drawColor(OVERLAY_COLOR);
    }
}
