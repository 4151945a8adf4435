package com.privilin.lumos.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** 下拉刷新布局：只报告下拉距离，头部由页面自己绘制
 */

public class SwipeRefreshLoadLayout extends FrameLayout {

    public interface RefreshCallback {
        /** The pull distance in pixels, as the page should show it. */
        void onMove(float y);

        void onRefresh();

        /** The pull ended without a refresh, or the refresh is over. */
        void onFinish();
    }

    /** The finger moves twice as far as the header grows. */
    public static final float DRAG_RATE = 0.5f;

    public RefreshCallback callback;
    public boolean refreshing;
    public boolean pulling;
    public float downY;
    public float pullDistance;
    public final int touchSlop;
    public final int refreshDistance;

    public SwipeRefreshLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshLayoutListener(RefreshCallback callback) {
        this.callback = callback;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Setting it true only marks the state; setting it false ends a refresh and tells onFinish.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (!refreshing && callback != null) {
            callback.onFinish();
        }
    }

    public final boolean canChildScrollUp() {
        View child = getChildAt(0);
        return child != null && child.canScrollVertically(-1);
    }

    /**
     * A pull starts when the content is at its top and the finger moves down past the touch slop,
     * while the layout is enabled and not refreshing.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            downY = ev.getY();
            pulling = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop) {
                    pulling = true;
                    downY += touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
        return pulling;
    }

    /**
     * Released at refreshDistance or more, the header settles there and a refresh starts;
     * released short of it, the pull just finishes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    if (ev.getY() - downY <= touchSlop) {
                        return true;
                    }
                    pulling = true;
                    downY += touchSlop;
                }
                pullDistance = Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                if (callback != null) callback.onMove(pullDistance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulling) {
                    return true;
                }
                pulling = false;
                if (pullDistance >= refreshDistance) {
                    refreshing = true;
                    if (callback != null) {
                        callback.onMove(refreshDistance);
                        callback.onRefresh();
                    }
                } else if (callback != null) {
                    callback.onFinish();
                }
                pullDistance = 0;
                return true;
        }
        return true;
    }
}
