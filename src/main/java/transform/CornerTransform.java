/*
 * A Glide transformation that draws the source bitmap, through a shader, into a rounded-rectangle
 * path, so the pixels outside the rounded corners stay transparent. Each corner is rounded or left
 * square according to its own flag. equals, hashCode and the disk cache key are all built from the
 * radius and the four flags. As a result, Glide keeps separate cached results for different
 * settings and reuses one result for equal ones.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A Glide transformation that rounds the chosen corners of an image by a radius in pixels; all
 * four until setCorners says otherwise.
 */
public class CornerTransform extends BitmapTransformation {
    /**
     * Used as both the horizontal and the vertical radius of each rounded corner.
     */
    private final float radius;
    private boolean topLeft = true;
    private boolean topRight = true;
    private boolean bottomLeft = true;
    private boolean bottomRight = true;

    public CornerTransform(Context context, float radius) {
        this.radius = radius;
    }

    /** true rounds that corner, false leaves it square. */
    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source's size rather than outWidth and outHeight, and turning on
        // alpha keeps the cut-away corners transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP only matters outside the bitmap; the path never leaves the bitmap's bounds, so the
        // edges are never stretched.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float tl = topLeft ? radius : 0;
        float tr = topRight ? radius : 0;
        float br = bottomRight ? radius : 0;
        float bl = bottomLeft ? radius : 0;
        Path path = new Path();
        // Path takes radii in the order top-left, top-right, bottom-right, bottom-left, each as an
        // x and y pair. This differs from the order of setCorners' parameters. For example, radius
        // 12 with only the top corners on gives {12,12,12,12,0,0,0,0}.
        path.addRoundRect(new RectF(0, 0, width, height), new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Radius 8 with all corners on gives the key transform.CornerTransform8.0truetruetruetrue.
        String key = "transform.CornerTransform" + radius + topLeft + topRight + bottomLeft + bottomRight;
        messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CornerTransform)) {
            return false;
        }
        CornerTransform other = (CornerTransform) o;
        // Radii are compared exactly with ==, so 8.0 and 8.000001 count as different
        // transformations.
        return radius == other.radius && topLeft == other.topLeft && topRight == other.topRight
                && bottomLeft == other.bottomLeft && bottomRight == other.bottomRight;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the cache key, so transformations that are equal also hash
        // equal.
        return ("transform.CornerTransform" + radius + topLeft + topRight + bottomLeft + bottomRight).hashCode();
    }
}
