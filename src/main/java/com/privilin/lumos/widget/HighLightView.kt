/*
 * Draws a translucent dark overlay over the whole view with one rectangle punched out, so content
 * underneath shows through that rectangle. onDraw paints the background and then erases rectHigh
 * with DST_OUT, both inside an offscreen layer. Because of that layer, the erase affects only the
 * overlay. setHighRect only stores the rectangle, so the hole moves at the next redraw.
 */
package com.privilin.lumos.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.privilin.lumos.util.HmLog

class HighLightView : View {
    private val TAG = "HighLightView"
    /**
     * Starts empty, so nothing is cut out until setHighRect is called; coordinates are in the
     * view's own space.
     */
    var rectHigh: Rect = Rect()
    var mPaint: Paint = Paint()

    constructor(ctx: Context) : super(ctx) {
    }

    constructor(ctx: Context, attr: AttributeSet) : super(ctx, attr)

    constructor(ctx: Context, attr: AttributeSet, defStyleAttr: Int) : super(ctx, attr, defStyleAttr)

    init {
        mPaint.isAntiAlias = true
    }

    /**
     * 绘制整体背景
     * @param canvas
     */
    private fun drawBackground(canvas: Canvas) {
        mPaint.color = Color.parseColor("#BB000000")
        // The Paint is shared, so the DST_OUT mode left by drawHigh on the previous frame must be
        // cleared, or the background itself would be erased.
        mPaint.xfermode = null
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), mPaint)
    }

    /**
     * 绘制高亮区域
     * @param canvas
     */
    private fun drawHigh(canvas: Canvas) {
        mPaint.color = Color.WHITE
        // With DST_OUT only the source alpha matters; opaque white removes the overlay completely
        // inside the rectangle.
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawRect(rectHigh, mPaint)
    }

    fun setHighRect(rect: Rect) {
        // Stores the caller's Rect without copying it or calling invalidate.
        rectHigh = rect
        HmLog.logI(TAG, " Rect = " + rect)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT)//清除画布
            //新建一个图层并保存
            val sc = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null)
            drawBackground(canvas)//绘制背景
            drawHigh(canvas)//绘制高亮区域
            canvas.restoreToCount(sc)//销毁图层
        }
    }
}
