/*
 * Draws a rounded-rectangle fill with a pie-shaped sector cut out of it. onSizeChanged computes
 * the padded content rect, its centre, a radius reaching the corners, and the point on the circle
 * at startAngle. onDraw paints the track, clips to the rounded rect minus the sector swept from
 * startAngle by progress percent, and paints the fill over what remains. setProgress stores the
 * new value and redraws.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import art.xlens.lumos.R;

public class FanProgress extends View {
    public int cornerRadius;

    public int startAngle;
    public int progress;
    public int fillColor;
    public int trackColor;

    public Paint fillPaint = new Paint(), trackPaint = new Paint();

    public Path sectorPath = new Path();
    public Path clipPath = new Path();

    /**
     * All of these are set in onSizeChanged, so drawing needs a size pass first. backgroundRect is
     * the same object as progressRect.
     */
    public RectF progressRect, backgroundRect, arcBounds;
    public PointF center, endPoint;
    public float radius;
    public int viewWidth, viewHeight;

    public static final int HALF_CIRCLE_DEGREES = 180;

    /**
     * This constructor skips initAttributes, so startAngle, progress and cornerRadius stay 0 and
     * the paints are left unconfigured.
     */
    public FanProgress(Context context) {
        super(context);
    }

    public FanProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    public FanProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }

    public FanProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FanProgress);

        // Attributes are read by styleable index. The defaults are progress 0, no corner radius, a
        // start angle of 315 degrees, a translucent grey fill and a fully transparent track.
        progress = array.getInt(3, 0);
        cornerRadius = array.getDimensionPixelOffset(2, 0);

        startAngle = array.getInt(5, 315);
        fillColor = array.getColor(0, Color.argb(90, 90, 90, 90));
        trackColor = array.getColor(1, Color.argb(0, 0, 0, 0));

        array.recycle();

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
    }

    /**
     * Combines the triangle centre–start–finish with the arc from startAngle to finishAngle.
     * Angles are in degrees, measured clockwise from the positive x axis because y grows downward.
     */
    public final Path buildSectorPath(float finishAngle) {
        sectorPath.reset();
        sectorPath.moveTo(center.x, center.y);
        sectorPath.lineTo(endPoint.x, endPoint.y);
        sectorPath.lineTo(
                (float) (center.x + radius * Math.cos(finishAngle * Math.PI / 180)),
                (float) (center.y + radius * Math.sin(finishAngle * Math.PI / 180))
        );
        sectorPath.close();
        sectorPath.addArc(arcBounds,
                startAngle,
                finishAngle - startAngle
        );
        return sectorPath;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // The track is drawn before any clipping, so it covers the whole rect.
        canvas.drawRoundRect(backgroundRect, (float) cornerRadius, (float) cornerRadius, trackPaint);
        canvas.clipPath(clipPath);
        // Progress is a percentage of a full turn. With startAngle 315 and progress 25,
        // finishAngle is 405, a 90-degree sweep, and DIFFERENCE removes that sector from the fill.
        canvas.clipPath(buildSectorPath(startAngle + (360 * progress) / 100F), Region.Op.DIFFERENCE);
        canvas.drawRoundRect(progressRect, (float) cornerRadius, (float) cornerRadius, fillPaint);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;

        float halfWidth = (float) (viewWidth - getPaddingStart() - getPaddingEnd()) / 2;
        float halfHeight = (float) (viewHeight - getPaddingTop() - getPaddingBottom()) / 2;
        // The radius is the half-diagonal, so the circle reaches every corner. For example, a 300
        // by 400 content area gives a radius of 250.
        radius = (float) Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);

        center = new PointF(getPaddingStart() + halfWidth, getPaddingTop() + halfHeight);
        //Прямая, проходящая через startAngle и центр окружности
        endPoint = new PointF(
                (float) (center.x + radius * Math.cos(startAngle * Math.PI / 180)),
                (float) (center.y + radius * Math.sin(startAngle * Math.PI / 180))
        );

        progressRect = new RectF(getPaddingStart(), getPaddingTop(),
                viewWidth - getPaddingEnd(), viewHeight - getPaddingBottom());
        backgroundRect = progressRect;

        arcBounds = new RectF(
                center.x - radius,
                center.y - radius,
                center.x + radius,
                center.y + radius
        );

        clipPath.reset();
        // Keeps the fill inside the rounded corners; it is rebuilt on every size change.
        clipPath.addRoundRect(progressRect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    public void setProgress(int progress) {
        // The value is not clamped, so values over 100 sweep past a full turn.
        this.progress = progress;
        this.invalidate();
    }
}
