/*
 * Binds both rows of TopicListAdapter with a detached parent and checks their titles. It then
 * feeds a synthetic upward drag into the last row's RefreshLayout and expects the adapter's page
 * counter to advance.
 */
package com.privilin.lumos.adapter;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import art.xlens.lumos.R;

import com.newolf.library.adapt.base.viewholder.BaseViewHolder;
import com.newolf.rereshlayout.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Rows that each hold a refresh layout around a topic grid. */
@RunWith(RobolectricTestRunner.class)
public class TopicListAdapterTest {
    /** Two rows bind their titles; pulling up at a row's end loads the next page. */
    @Test
    public void pullingUpLoadsTheNextPage() {
        TopicListAdapter adapter = new TopicListAdapter(List.of("Portraits", "Travel"));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        BaseViewHolder row = null;
        for (int i = 0; i < 2; i++) {
            row = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(row, i);
            assertEquals(adapter.getData().get(i), ((TextView) row.findView(R.id.tv_show)).getText().toString());
        }
        // Binding alone must leave the counter at page 1; only the drag may move it.
        assertEquals(1, adapter.pageNum);

        RefreshLayout refreshLayout = row.findView(R.id.refresh_layout);
        long now = SystemClock.uptimeMillis();
        // A down at y 500 and a move to y 300 50 ms later form a 200-pixel upward drag. The layout
        // must treat this as a pull-up and answer by raising pageNum from 1 to 2.
        refreshLayout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refreshLayout.onInterceptTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        assertEquals(2, adapter.pageNum);
    }
}
