/*
 * A FrameLayout that lets the user drag a child downward to close the hosting Activity. A
 * ViewDragHelper built in the constructor captures any child. While the child moves, the Activity
 * window background fades and the child shrinks. On release, a drag past a quarter of the height
 * calls onBackPressed; otherwise the child settles back to the first child's position recorded in
 * onLayout. computeScroll drives the settle animation, and touches with two or more pointers are
 * left to the children.
 */
package com.privilin.lumos.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.privilin.lumos.util.HmLog;

/** 支持滑动退出的布局
 */

public class DragFrameLayout extends FrameLayout {
    public final static String TAG = "DragFrameLayout";
    public boolean scaleEnabled = true;
    /**
     * This value is passed to ViewDragHelper.create, so changing it later has no effect until
     * initDragHelper runs again.
     */
    public float sensitivity = 1.0f;
    public ViewDragHelper dragHelper;
    public int capturedTop;
    public int capturedLeft;

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDragHelper();
    }

    public final void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, sensitivity, new ViewDragHelper.Callback() {

            // pastThreshold is recomputed on every move and read on release. dragLocked stays
            // false until the child is dragged more than 100 px down, and it gates both axes.
            private boolean pastThreshold, dragLocked;

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Returns 0 while unlocked, so sideways motion only follows the finger after the
                // vertical lock is set.
                return !dragLocked ? 0 : left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                HmLog.logI("ViewDragHelper", "vertical: " + top + ";" + dy);
                if(dragLocked) {
                    return top;
                }
                // Before the lock, upward drags are pinned at top 0. Once top passes 100, both
                // axes follow the finger freely, even above 0.
                if (top < 0) {
                    return 0;
                } else if (top > 100) {
                    dragLocked = true;
                }
                return top;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A non-zero range lets ViewDragHelper treat vertical moves as drags.
                return getHeight() / 2;
            }

            //控制缩放比例
            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);

                // For example, with a height of 2000, a top above 500 means the release will
                // close.
                pastThreshold = top > getHeight() * 0.25;

                // p is 1 at top 0 and shrinks as the child moves down. At top 500 of 2000, p is
                // 0.75, giving alpha 191 and scale 0.75. Above the rest position p exceeds 1, so
                // alpha is capped at 255 and scale at 1, and scale never drops below 0.5.
                float p = 1 - top * 1.0f / getHeight();
                //控制背景透明度
                if (getContext() instanceof Activity) {
                    int alpha = (int) (255 * p);
                    ((Activity) getContext()).getWindow().getDecorView().setBackgroundColor(
                            Color.argb(Math.min(alpha, 255), 255, 255, 255));
                }
                //控制内部View缩放
                if (scaleEnabled) {
                    float scale = Math.max(0.5f, Math.min(p, 1.0f));
                    changedView.setScaleX(scale);
                    changedView.setScaleY(scale);
                }
            }

            //释放时，控制关闭或恢复
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                if (pastThreshold) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).onBackPressed();
                    }
                } else {
                    //回弹
                    dragLocked = false;
                    // This call only starts the settle; computeScroll keeps it moving each frame.
                    // Clearing dragLocked first restores the restricted start for the next drag.
                    dragHelper.settleCapturedViewAt(capturedLeft, capturedTop);
                    //缩放恢复
                    if (scaleEnabled) {
                        releasedChild.setScaleX(1);
                        releasedChild.setScaleY(1);
                    }
                    invalidate();
                }
            }
        });
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //如果是多手指操作则不拦截事件
        if(ev.getPointerCount() >= 2) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Requires at least one child; its laid-out position is the snap-back target.
        capturedLeft = getChildAt(0).getLeft();
        capturedTop = getChildAt(0).getTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果是多手指操作则不传递事件
        if(event.getPointerCount() >= 2) {
            return false;
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        dragHelper.processTouchEvent(event);
        return true;
    }
}
