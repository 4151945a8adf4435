/*
 * A ViewPager whose touch interception catches IllegalArgumentException from the base class and
 * logs it. It then returns false, so the event is not intercepted and the children still receive
 * it.
 */
package com.privilin.lumos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.privilin.lumos.util.HmLog;

/** 拦截触摸事件时忽略 IllegalArgumentException 的 ViewPager
 */

public class FixMultiViewPager extends ViewPager {

    public static final String TAG = FixMultiViewPager.class.getSimpleName();

    public FixMultiViewPager(Context context) {
        super(context);
    }
    public FixMultiViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            HmLog.logI(TAG, "onInterceptTouchEvent() " + ex);
            ex.printStackTrace();
        }
        // Reached only after a caught exception.
        return false;
    }

}
