/*
 * Changes how far a finger must move before a RecyclerView starts scrolling, by writing its
 * private mTouchSlop field through reflection.
 */
package com.privilin.lumos.util

import androidx.recyclerview.widget.RecyclerView

object RecycleViewUtil {
    private const val TAG = "RecycleViewUtil"
    /**
     * Lower bound in pixels for the slop; a requested value of 1 is raised to 3 before it is
     * written.
     */
    const val MIN_TOUCH_SLOP = 3

    /**
     *  通过反射调节RecyclerView的滑动灵敏度(mTouchSlop)，默认值为 MIN_TOUCH_SLOP
     */
    fun fixTouchSlop(recyclerView: RecyclerView, stValue: Int = MIN_TOUCH_SLOP) {
        try {
            // The field is looked up by name on RecyclerView itself; if it cannot be found or
            // written, the catch below runs.
            val mTouchSlopValue = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            mTouchSlopValue.isAccessible = true
            var value = stValue
            val mTouchSlop = mTouchSlopValue.getInt(recyclerView)
            HmLog.logV("$TAG origin mTouchSlop = $mTouchSlop")
            if (value < MIN_TOUCH_SLOP) {
                value = MIN_TOUCH_SLOP //小于 MIN_TOUCH_SLOP 时强制设定为 MIN_TOUCH_SLOP
            }
            mTouchSlopValue.setInt(recyclerView, value)
            HmLog.logV("$TAG end set  mTouchSlop = ${mTouchSlopValue.getInt(recyclerView)} stValue is $value")
        } catch (e: Exception) {
            // Any reflection failure leaves the view unchanged and is only logged.
            HmLog.logE("$TAG${e.message}")
        }
    }
}
