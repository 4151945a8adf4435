/*
 * Replacement span that draws its text with a two-colour linear gradient. getSize measures the
 * text and stores the width in measuredWidth, and draw then reads that width as the gradient
 * length. Drawing therefore depends on the framework measuring before it draws; before any getSize
 * call the width is 0.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GradientSpan extends ReplacementSpan {
    public int measuredWidth;
    public int startColor = Color.BLUE;
    public int endColor = Color.RED;
    public boolean vertical = true;

    public GradientSpan(int startColor, int endColor, boolean vertical) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.vertical = vertical;
    }

    public GradientSpan() {

    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Shader shader;
        // With vertical true, the gradient runs along x over the measured width; otherwise it runs
        // along y over the font height, descent minus ascent.
        if (vertical) {
            shader = new LinearGradient(0, 0, measuredWidth, 0, startColor, endColor, Shader.TileMode.REPEAT);
        } else {
            shader = new LinearGradient(0, 0, 0, paint.descent() - paint.ascent(), startColor, endColor, Shader.TileMode.REPEAT);
        }
        paint.setShader(shader);
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The float width is truncated, so 42.7 px becomes 42; fm is left untouched, so this span
        // does not alter the line's metrics.
        measuredWidth = (int) paint.measureText(text, start, end);
        return measuredWidth;
    }
}
