package com.privilin.lumos.view.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;

import zoom.ZoomParent;

/** 未放大时可以下拉退出的 PhotoView：拖动交给所在的页面
 */

public class DragPhotoView extends PhotoView {

    public ZoomParent zoomParent;
    public boolean handedOver;

    public DragPhotoView(Context context) {
        super(context);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomParentView(ZoomParent zoomParent) {
        this.zoomParent = zoomParent;
    }

    /**
     * At scale 1 or below, the page may take the gesture over as a drag. Once it does, the photo
     * gets one cancel and no more events, so neither a tap nor a long press fires.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean down = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        if (down) {
            handedOver = false;
        }
        // The page always sees the down, so a drag measures from where the gesture began.
        if (zoomParent != null && (down || handedOver || getScale() <= 1f) && zoomParent.onChildTouch(event)) {
            if (!handedOver) {
                handedOver = true;
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
