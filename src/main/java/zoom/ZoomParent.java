package zoom;

import android.view.MotionEvent;

/**
 * A page that a child drags to exit. The child hands each touch event over first, and drops the
 * event while the parent answers true.
 */
public interface ZoomParent {

    boolean onChildTouch(MotionEvent event);
}
