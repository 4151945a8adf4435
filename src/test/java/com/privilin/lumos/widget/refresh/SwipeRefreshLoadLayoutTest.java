/*
 * Drives a pull-to-refresh layout with synthetic touch gestures and records the names of the
 * callbacks it receives. Each test starts with a 400x800 layout that holds one child, and a
 * listener that appends "move", "refresh" or "finish" to a list. A 400 px pull must start a
 * refresh that ignores further pulls until setRefreshing(false) reports finish. A 60 px pull must
 * only end with finish, and a disabled layout must report nothing.
 */
package com.privilin.lumos.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeRefreshLoadLayoutTest {

    private SwipeRefreshLoadLayout layout;
    /**
     * JUnit creates a new instance for each test, so this list starts empty each time; the tests
     * clear it between phases.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        layout = new SwipeRefreshLoadLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(RuntimeEnvironment.getApplication()));
        // Measuring and laying out first gives the layout and its child real sizes before any
        // touch arrives.
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 800);
        layout.setOnRefreshLayoutListener(new SwipeRefreshLoadLayout.RefreshCallback() {
            @Override
            public void onMove(float y) {
                calls.add("move");
            }

            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
    }

    /**
     * Sends down, two moves and up at a fixed x, all sharing one down time and spaced 10 ms apart.
     * For example, pull(400) goes down at y 100, moves to 300 and then 500, and lifts at 500.
     */
    private void pull(float distance) {
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 200, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 200, 100 + distance / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 200, 100 + distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 200, 100 + distance, 0));
    }

    @Test
    public void longPullRefreshesUntilStopped() {
        pull(400);
        assertTrue(layout.isRefreshing());
        assertEquals("refresh", calls.get(calls.size() - 1));
        assertTrue(calls.contains("move"));

        // While refreshing, another pull is ignored.
        calls.clear();
        pull(400);
        // Not even a move is reported while the refresh is running.
        assertTrue(calls.isEmpty());

        layout.setRefreshing(false);
        assertFalse(layout.isRefreshing());
        // Stopping the refresh reports finish exactly once.
        assertEquals(List.of("finish"), calls);
    }

    @Test
    public void shortOrDisabledPullDoesNotRefresh() {
        // This moves the finger only from y 100 to 160, which is too short to refresh.
        pull(60);
        assertFalse(layout.isRefreshing());
        assertEquals("finish", calls.get(calls.size() - 1));
        assertFalse(calls.contains("refresh"));

        calls.clear();
        layout.setEnabled(false);
        pull(400);
        assertFalse(layout.isRefreshing());
        // A disabled layout reports no callbacks at all, not even move.
        assertTrue(calls.isEmpty());
    }
}
