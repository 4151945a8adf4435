/*
 * Glide transformation that first centre-crops the image to the target size and then redraws it
 * with rounded corners, optionally outlined by a stroke. transform runs CenterCrop and hands its
 * output to roundBitmap, which paints the image through a shader into a pooled or new bitmap of
 * the same size. Without a border colour the whole bitmap is filled as one rounded rectangle; with
 * one, drawRoundRectPath builds an inset rounded path, fills it with the image and strokes it.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends CenterCrop {

    /**
     * These fields belong to each instance, so each constructor call sets only its own values.
     * The one- and two-argument constructors leave borderColor null and borderWidth zero.
     */
    private float radius;
    private float borderWidth;
    private Integer borderColor;

    public RoundedCornersTransformation(Context context) {
        // The default radius is 4 dp.
        this(context, 4);

    }


    public RoundedCornersTransformation(Context context, int newRadius) {
        super();
        // Radius and border width are given in dp and multiplied by the system display density;
        // for example 4 dp at density 3.0 gives a 12 px radius.
        radius = newRadius * Resources.getSystem().getDisplayMetrics().density;
    }

    public RoundedCornersTransformation(Context context, int newRadius, Integer newBorderColor, int newBorderWidth) {
        super();
        radius = newRadius * Resources.getSystem().getDisplayMetrics().density;
        borderColor = newBorderColor;
        borderWidth = newBorderWidth * Resources.getSystem().getDisplayMetrics().density;
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // A pooled bitmap of the source's size is reused when available, otherwise a new ARGB_8888
        // bitmap is created.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A null border colour selects the plain path; the border width is only used when a colour
        // was given.
        if (borderColor == null) {
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
        } else {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setColor(borderColor);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(borderWidth);
            // The same shader paint fills the shape before the stroke paint outlines it.
            drawRoundRectPath(canvas, paint, source.getWidth(), source.getHeight(), stroke);
        }
        return result;
    }

    private void drawRoundRectPath(Canvas canvas, Paint paint,
                                          float w, float h, Paint stroke) {
        // The rectangle is inset by half the stroke so the stroke, which is centred on the path,
        // stays inside the bitmap: a 6 px border gives a 3 px inset.
        float strokeWidth = borderWidth / 2;
        Path path = new Path();
        RectF oval = new RectF(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth);
        float[] radiusArray = new float[8];
        // The loop reads one bit of f per corner; since f starts at 0xF, the bits tested are 1, 1,
        // 1, 1 (f goes 15, 7, 3, 1), so all eight x and y radii equal radius.
        for (int i = 3, f = 0xF; i >= 0; i--, f >>= 1) {
            radiusArray[i * 2 + 1] = (f & 0b1) > 0 ? radius : 0;
            radiusArray[i * 2] = (f & 0b1) > 0 ? radius : 0;
        }
        path.addRoundRect(oval, radiusArray, Path.Direction.CW);
        // Drawing the filled path first and the stroke second puts the border above the image.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, stroke);
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping happens first, so the rounded corners are applied at the final output size.
        toTransform = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
