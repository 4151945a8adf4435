/*
 * Image span that reserves gaps beside its icon and centres the icon on the text line. getSize
 * returns the left gap plus the icon width plus the right gap. draw shifts the icon right by the
 * left gap only, so the right gap is just reserved space.
 */
package app.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privilin.lumos.util.DisplayUtil;

public class PaddedImageSpan extends ImageSpan {

    public int paddingLeft = 0;
    public int paddingRight = 0;

    public int iconWidth = 0;
    public int iconHeight = 0;

    public PaddedImageSpan(Context context, int resourceId) {
        super(context, resourceId);
        // This constructor sets an 8 dp left gap and an 18 dp square icon; the other constructor
        // leaves the gaps at 0 and takes the icon size in px.
        paddingLeft = DisplayUtil.dpTopx(context, 8);
        iconHeight = iconWidth = DisplayUtil.dpTopx(context, 18);
    }

    /**
     * 设置左右边距，单位px
     */
    public void setPadding(int left, int right) {
        paddingLeft = left;
        paddingRight = right;
    }

    public PaddedImageSpan(Context context, int resourceId, int w, int h) {
        super(context, resourceId);
        iconWidth = w;
        iconHeight = h;
    }

    @Override public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Reserves both gaps around the drawn icon's width, so the following text starts after the
        // right gap.
        int size = super.getSize(paint, text, start, end, fm);
        if (iconWidth >= 0 && iconHeight >= 0)
            size = iconWidth;
        return paddingLeft + size + paddingRight;

    }

    @Override public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        if (iconWidth >= 0 && iconHeight >= 0)
            b.setBounds(0,0, iconWidth, iconHeight);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the icon on the midpoint of ascent and descent. With y 100, ascent -30, descent
        // 8 and an 18 px icon, (108 + 70) / 2 - 9 gives 80.
        int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom/2);
        x = x + paddingLeft;
        // save and restore keep the translation from shifting later drawing on this canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
