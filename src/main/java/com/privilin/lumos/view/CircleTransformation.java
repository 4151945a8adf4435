/*
 * Glide transformation that crops the image to a centred square and draws it as a circle,
 * optionally with a stroked ring on top. transform passes the incoming bitmap to cropCircle, which
 * takes the square's side from the shorter edge and paints the crop through a shader into a pooled
 * or new ARGB_8888 bitmap.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation {

    private float borderWidth;
    private Paint borderPaint;

    /**
     * This constructor leaves borderPaint null and borderWidth zero, so cropCircle draws no ring
     * and crops the full shorter side.
     */
    public CircleTransformation(Context context) {
    }

    public CircleTransformation(Context context, int width, int borderColor) {
        super();
        // The width is in dp and is scaled by the system display density, not by the given
        // context; for example 2 at density 2.0 gives 4 px.
        borderWidth = width * Resources.getSystem().getDisplayMetrics().density;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Example: a 200x300 source with a 4 px border gives a side of 198, cropped from x 1, y
        // 51.
        int diamond = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2);
        Bitmap ret = Bitmap.createBitmap(source, (source.getWidth() - diamond) / 2, (source.getHeight() - diamond) / 2, diamond, diamond);
        // A bitmap from Glide's pool is reused when one of that size is free; otherwise a new one
        // is allocated.
        Bitmap dest = pool.get(diamond, diamond, Bitmap.Config.ARGB_8888);
        if (dest == null) {
            dest = Bitmap.createBitmap(diamond, diamond, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(ret, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawCircle(diamond / 2f, diamond / 2f, diamond / 2f, paint);
        if (borderPaint != null) {
            // Pulling the radius in by half the stroke keeps the whole ring inside the bitmap:
            // with side 198 and stroke 4, radius 97, outer edge at 99.
            float radius = diamond / 2f - borderWidth / 2;
            canvas.drawCircle(diamond / 2f, diamond / 2f, radius, borderPaint);
        }
        return dest;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
