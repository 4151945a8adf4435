package com.privilin.lumos.view.drag.zoomlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import drag.DragStateListener;
import zoom.ZoomParent;

/** 跟随子 View 的下拉移动并缩小，超过阈值松手时退出的页面
 */

public class ZoomRelativeLayout extends RelativeLayout implements ZoomParent {

    public interface OnExitListener {
        void onExit();
    }

    public OnExitListener exitListener;
    public DragStateListener dragListener;
    public final int touchSlop;
    public float downX, downY;
    public boolean dragging;

    public ZoomRelativeLayout(Context context) {
        this(context, null);
    }

    public ZoomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnExitListener(OnExitListener listener) {
        this.exitListener = listener;
    }

    public void setOnDragListener(DragStateListener listener) {
        this.dragListener = listener;
    }

    /**
     * A drag starts once the finger has moved down past the touch slop, more down than sideways,
     * with one finger. From then on the page follows the finger, and it keeps every event of the
     * gesture.
     */
    @Override
    public boolean onChildTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging) {
                    if (event.getPointerCount() > 1 || dy <= touchSlop || dy <= Math.abs(dx)) {
                        return false;
                    }
                    dragging = true;
                    // The pager must not take the rest of the gesture as a page swipe.
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                    if (dragListener != null) dragListener.onDragStart();
                }
                dragTo(dx, dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                release();
                return true;
            default:
                return dragging;
        }
    }

    /**
     * The page moves with the finger and shrinks as it goes down, to half its size at most. For
     * example, 300 down in a 1000-high page gives scale 0.7.
     */
    public final void dragTo(float dx, float dy) {
        setTranslationX(dx);
        setTranslationY(dy);
        float scale = getHeight() > 0 ? Math.max(0.5f, Math.min(1f, 1 - dy / getHeight())) : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * Past a quarter of the height the page exits; otherwise it springs back and the drag ends.
     */
    public final void release() {
        if (getTranslationY() > getHeight() * 0.25f && exitListener != null) {
            exitListener.onExit();
            return;
        }
        animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200)
                .withEndAction(() -> {
                    if (dragListener != null) dragListener.onDragEnd();
                });
    }
}
