/*
 * Tests the drag-to-exit behaviour of ZoomRelativeLayout with a DragPhotoView child. The drag
 * helper feeds a down, four evenly spaced moves and an up through onChildTouch, and reports
 * whether the page took any of them. A downward drag of half the page height exits. One of an
 * eighth springs back and ends the drag. Sideways and upward drags stay with the child. The photo
 * passes touches on to its page at scale 1 but not at scale 2.
 */
package com.privilin.lumos.view.drag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.privilin.lumos.view.drag.zoomlayout.ZoomRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import drag.DragStateListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZoomRelativeLayoutTest {

    private ZoomRelativeLayout page;
    private DragPhotoView photo;
    /**
     * Callbacks are recorded in order, so tests check both which events fired and their sequence.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Attached to a shown activity, so the spring-back animation runs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new ZoomRelativeLayout(activity);
        photo = new DragPhotoView(activity);
        photo.setZoomParentView(page);
        page.addView(photo, new RelativeLayout.LayoutParams(-1, -1));
        activity.setContentView(page);
        // Idling lets the page be laid out, so getHeight is non-zero before drag distances are
        // derived from it.
        shadowOf(Looper.getMainLooper()).idle();
        page.setOnExitListener(() -> calls.add("exit"));
        page.setOnDragListener(new DragStateListener() {
            @Override
            public void onDragStart() {
                calls.add("start");
            }

            @Override
            public void onDragEnd() {
                calls.add("end");
            }
        });
    }

    /** A child hands a one-finger gesture from (200, 100) to (200 + dx, 100 + dy) to the page. */
    private boolean drag(float dx, float dy) {
        boolean taken = page.onChildTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int i = 1; i <= 4; i++) {
            // Move i of 4 lies i/4 of the way; for dx = 300 the x values are 275, 350, 425 and
            // 500.
            taken |= page.onChildTouch(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 200 + dx * i / 4, 100 + dy * i / 4, 0));
        }
        taken |= page.onChildTouch(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 200 + dx, 100 + dy, 0));
        return taken;
    }

    @Test
    public void dragPastAQuarterExits() {
        assertTrue(drag(0, page.getHeight() / 2f));
        assertEquals(List.of("start", "exit"), calls);
        // No end callback follows the exit, and the page is left at scaleY 0.5 after a drag of
        // half its height.
        assertEquals(0.5f, page.getScaleY(), 0.001f);
    }

    @Test
    public void shortDragSpringsBackAndSidewaysMoveIsLeftToTheChild() {
        assertTrue(drag(0, page.getHeight() / 8f));
        // The spring-back is animated, so the clock is advanced 500 ms before translation and
        // scale are checked at rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("start", "end"), calls);
        assertEquals(0f, page.getTranslationY(), 0.001f);
        assertEquals(1f, page.getScaleX(), 0.001f);

        calls.clear();
        // A drag of 300 across and 100 down and a straight upward drag are not taken and fire no
        // callbacks.
        assertFalse(drag(300, 100));
        assertFalse(drag(0, -300));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void photoHandsTheDragToItsPageOnlyWhenNotZoomedIn() {
        float dy = page.getHeight() / 2f;
        // Zoomed in, the photo keeps the half-height drag for itself, so no listener fires.
        photo.setScale(2f);
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 200, 100 + dy, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 200, 100 + dy, 0));
        assertTrue(calls.isEmpty());

        photo.setScale(1f);
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_DOWN, 200, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 4, MotionEvent.ACTION_MOVE, 200, 100 + dy, 0));
        // While the finger is down the page's translation equals the drag distance.
        assertEquals(dy, page.getTranslationY(), 0.001f);
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_UP, 200, 100 + dy, 0));
        assertEquals(List.of("start", "exit"), calls);
    }
}
