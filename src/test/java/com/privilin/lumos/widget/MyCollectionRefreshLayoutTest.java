/*
 * Drives MyCollectionRefreshLayout with synthetic vertical pulls over a list of forty 40-pixel
 * rows and records, in order, the header-callback and refresh-listener calls it makes. A short
 * pull only resets the row, a long one holds the row at layout.refreshHeight and then refreshes,
 * finishRefresh resets it, and with refresh turned off a pull does nothing.
 */
package com.privilin.lumos.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyCollectionRefreshLayoutTest {

    private MyCollectionRefreshLayout layout;
    /**
     * Calls in the order made; increaseRefreshHeight adds nothing here, so only holds, resets and
     * refreshes appear.
     */
    private final List<String> calls = new ArrayList<>();
    /** The refresh row's height, as the page's callback would keep it; it rests at 50. */
    private int rowHeight = 50;

    @Before
    public void setUp() {
        // The layout is set as an activity's content and the looper idled so the list is measured
        // and laid out before any touch.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new MyCollectionRefreshLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(-1, 40));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        layout.addView(list, new ViewGroup.LayoutParams(-1, -1));
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        layout.setRefreshPosition(3);
        layout.setOnHeaderRefreshListener((MyCollectionRefreshLayout refreshLayout) -> calls.add("refresh"));
        layout.setOnUpdateRefresh(new MyCollectionRefreshLayout.RefreshHeaderCallback() {
            @Override
            public int getRefreshHeight() {
                return rowHeight;
            }

            @Override
            public int increaseRefreshHeight(int level) {
                // Growth adds 30% of the level, truncated; from 50 a level of 100 gives 80.
                rowHeight = (int) (rowHeight + 0.3f * level);
                return rowHeight;
            }

            @Override
            public void animateRefreshHeight(int level) {
                rowHeight = level;
                calls.add("hold " + level);
            }

            @Override
            public void resetRefreshHeight() {
                rowHeight = 50;
                calls.add("reset");
            }
        });
    }

    private void pull(float distance) {
        // Press at y 50, ten moves of a tenth of the distance each, then release at 50 plus the
        // distance; pull(60) moves in 6-pixel steps to 110.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 100, 50 + distance * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, 100, 50 + distance, 0));
    }

    @Test
    public void pullGrowsTheRefreshRowAndRefreshesWhenTallEnough() {
        pull(60);
        // Sixty pixels is too short to refresh, so the row only snaps back.
        assertEquals(List.of("reset"), calls);

        calls.clear();
        pull(400);
        // Four hundred pixels holds the row at the layout's refreshHeight first, then fires the
        // refresh listener.
        assertEquals(List.of("hold " + layout.refreshHeight, "refresh"), calls);

        calls.clear();
        layout.finishRefresh();
        assertEquals(List.of("reset"), calls);
    }

    @Test
    public void noPullWhileRefreshIsOff() {
        layout.setRefresh(false);
        pull(400);
        assertEquals(List.of(), calls);
        // The row height still at 50 shows increaseRefreshHeight was not called either, since it
        // records nothing in calls.
        assertEquals(50, rowHeight);
    }
}
