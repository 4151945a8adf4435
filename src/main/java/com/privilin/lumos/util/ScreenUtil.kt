/*
 * Caches the real metrics of the default display and answers screen size and dp/px conversions
 * from them. The cached DisplayMetrics starts with zero fields. Each getter reloads it from the
 * window service when the field it needs is at or below MIN_VALUE, so the first call does the
 * lookup and later calls reuse the result.
 */
package com.privilin.lumos.util

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.privilin.lumos.LumosApplication

/**
 * 屏幕尺寸获取及 dp/px 换算
 */
object ScreenUtil {
    const val TAG = "ScreenUtil"

    /**
     * 数值小于等于该值时重新获取屏幕信息
     */
    private val MIN_VALUE = 1f

    /**
     * 屏幕信息
     */
    private var outMetrics: DisplayMetrics = DisplayMetrics()
    /**
     * Fills outMetrics in place with the full physical display size, system bars included, using
     * the application context.
     */
    private fun getRealScreenRelatedInformation() {
        val manager =
            LumosApplication.getInstance().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        manager.defaultDisplay.getRealMetrics(outMetrics)
        HmLog.logV(TAG, "outMetrics = $outMetrics")
    }

    /**
     * dp --> px
     * dp*值（密度） +0.5
     */
    fun dp2px(dp: Int): Float {
        // The check is <=, so a density of exactly 1.0 also reloads the metrics on every call.
        if (outMetrics.density <= MIN_VALUE) {
            getRealScreenRelatedInformation()
        }
        // The added 0.5 rounds the value once the caller truncates it to int; for example, 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0.
        val px: Float = dp * outMetrics.density + 0.5f
        HmLog.logV(TAG, "$dp --> ${px}px")
        return px
    }

    /**
     * px --> dp
     * px/值（密度） +0.5
     */
    fun px2dp(px: Int): Float {
        if (outMetrics.density <= MIN_VALUE) {
            getRealScreenRelatedInformation()
        }
        // For example, 100px at density 2.75 gives 36.36 + 0.5 = 36.86.
        val dp = px * 1.0f / outMetrics.density + 0.5f
        HmLog.logV(TAG, "$px --> ${dp}px")
        return dp
    }

    /**
     * 获取屏幕高度
     */
    fun getScreenHeight(): Int {
        if (outMetrics.heightPixels <= MIN_VALUE) {
            getRealScreenRelatedInformation()
        }
        return outMetrics.heightPixels
    }

    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(): Int {
        if (outMetrics.widthPixels <= MIN_VALUE) {
            getRealScreenRelatedInformation()
        }
        HmLog.logV(TAG, "outMetrics = $outMetrics")
        return outMetrics.widthPixels
    }
}
