/*
 * Checks that the grid and staggered-grid layout managers with a scroll switch ignore scrollBy
 * while disabled and scroll normally once enabled. Both run the same two-column list of 100 rows
 * through one shared assertion.
 */
package com.privilin.lumos.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollControlLayoutManagerTest {

    /** 100 rows of 100 px in a 500 px high list, laid out with the given manager. */
    private static RecyclerView list(RecyclerView.LayoutManager manager) {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 100;
            }
        });
        // The list is never attached to a window, so measuring and laying it out by hand is what
        // creates the child views findViewByPosition returns.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 500);
        return recyclerView;
    }

    /**
     * Lets the two managers' setScrollEnabled methods be passed as method references although they
     * share no type here.
     */
    interface Switch {
        void set(boolean enabled);
    }

    /** Items 6 and 7 start on the fourth row, 300 px down; a 300 px scroll brings them to the top. */
    private static void assertScrollsOnlyWhenEnabled(RecyclerView recyclerView, Switch scrollEnabled) {
        scrollEnabled.set(false);
        recyclerView.scrollBy(0, 300);
        // Two columns put item 6 in row index 6 / 2 = 3, so an ignored scroll leaves its top at 3
        // × 100 = 300.
        assertEquals(300, recyclerView.getLayoutManager().findViewByPosition(6).getTop());

        scrollEnabled.set(true);
        recyclerView.scrollBy(0, 300);
        // Enabled, the same 300-pixel scroll moves that row to the top of the list.
        assertEquals(0, recyclerView.getLayoutManager().findViewByPosition(6).getTop());
    }

    @Test
    public void gridRefusesToScrollWhileDisabled() {
        // Span count 2 puts two items per row.
        ScrollControlGridLayoutManager manager = new ScrollControlGridLayoutManager(
                RuntimeEnvironment.getApplication(), 2, GridLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = list(manager);

        assertScrollsOnlyWhenEnabled(recyclerView, manager::setScrollEnabled);
    }

    @Test
    public void staggeredGridRefusesToScrollWhileDisabled() {
        // Two vertical spans, matching the grid case so the same positions apply.
        ScrollControlStaggeredGridLayoutManager manager =
                new ScrollControlStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        RecyclerView recyclerView = list(manager);

        assertScrollsOnlyWhenEnabled(recyclerView, manager::setScrollEnabled);
    }
}
