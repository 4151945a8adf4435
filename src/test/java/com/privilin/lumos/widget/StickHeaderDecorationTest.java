/*
 * Checks the moments a sticky-header decoration reports a change, using a 400x500 list of 30 rows,
 * each 100 px tall, with row 1 as the only sticky header. The test scrolls the list, draws it
 * after every scroll, and records each Boolean the listener passes, in order. The list must show
 * exactly one true when row 1 passes the top edge and one false when it returns to its place.
 */
package com.privilin.lumos.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickHeaderDecorationTest {

    /** 30 rows of 100 px; row 1 is the header that sticks. */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements StickHeaderDecoration.StickHeaderInterface {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            // A fixed 100 px height puts row n's top at n*100 minus the scroll offset, so row 1
            // starts at y 100.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 30;
        }

        @Override
        public boolean isStickHeader(int position) {
            return position == 1;
        }
    }

    @Test
    public void tellsWhenTheHeaderSticksAndWhenItIsBackInPlace() {
        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        recyclerView.setAdapter(new Rows());
        StickHeaderDecoration decoration = new StickHeaderDecoration(recyclerView);
        List<Boolean> changes = new ArrayList<>();
        // Each reported value is appended in order, so a repeated report would show up as a second
        // entry.
        decoration.setListener(changes::add);
        recyclerView.addItemDecoration(decoration);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 500);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888));

        recyclerView.draw(canvas);
        recyclerView.scrollBy(0, 50);
        recyclerView.draw(canvas);
        // Row 1 now starts 50 px down, not yet under the top edge.
        assertEquals(List.of(), changes);

        // The total scroll is now 150, so row 1's top sits at -50 and the header has crossed the
        // top edge.
        recyclerView.scrollBy(0, 100);
        recyclerView.draw(canvas);
        recyclerView.scrollBy(0, 800);
        recyclerView.draw(canvas);
        // A further 800 px scroll while the header stays stuck adds nothing, so only changes are
        // reported, not every draw.
        assertEquals(List.of(true), changes);

        // This scrolls back the full 950 px, which puts row 1 at y 100 again.
        recyclerView.scrollBy(0, -950);
        recyclerView.draw(canvas);
        assertEquals(List.of(true, false), changes);
    }
}
