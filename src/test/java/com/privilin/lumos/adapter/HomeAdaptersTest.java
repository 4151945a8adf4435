package com.privilin.lumos.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import art.xlens.lumos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home screen's tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdaptersTest {
    /** The two built-in tiles bind their texts, and a tap hands each tile's jump to the listener. */
    @Test
    public void builtInTilesReachTheListener() {
        HomeDiamondAdapter adapter = new HomeDiamondAdapter();
        List<Integer> jumps = new ArrayList<>();
        adapter.setItemClickListener((position, tile) -> jumps.add(tile.jumpType));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            HomeDiamondAdapter.DiamondViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(RuntimeEnvironment.getApplication().getString(
                    i == 0 ? R.string.diamond_rubbing_title : R.string.diamond_cos_title),
                    holder.binding.titleText.getText().toString());
            holder.itemView.performClick();
        }
        assertEquals(List.of(22, 20), jumps);
    }
}
