/*
 * Checks three home-screen adapters by calling onCreateViewHolder and onBindViewHolder directly
 * with a detached FrameLayout parent, instead of going through a laid-out RecyclerView. Listeners
 * are lambdas that record what they receive, and the assertions compare those records. The
 * topic-page test first pulls two real pages through TopicPageViewModel, so the adapter works on
 * server data. It then checks that setData and updateScenes line up positions across both pages.
 */
package com.privilin.lumos.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import art.xlens.lumos.R;

import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.viewmode.BackendTestBase;
import com.privilin.lumos.viewmode.TopicPageViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home screen's tiles, its topic pages with scenes from the backend stand-in, and its topic rows. */
public class HomeAdaptersTest extends BackendTestBase {
    /** The two built-in tiles bind their texts, and a tap hands each tile's jump to the listener. */
    @Test
    public void builtInTilesReachTheListener() {
        HomeDiamondAdapter adapter = new HomeDiamondAdapter();
        List<Integer> jumps = new ArrayList<>();
        adapter.setItemClickListener((position, tile) -> jumps.add(tile.jumpType));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The loop runs over every tile the adapter reports, and the final assertion, which
        // expects two jumps, pins that count at two.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            HomeDiamondAdapter.DiamondViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(RuntimeEnvironment.getApplication().getString(
                    i == 0 ? R.string.diamond_rubbing_title : R.string.diamond_cos_title),
                    holder.binding.titleText.getText().toString());
            holder.itemView.performClick();
        }
        // Jumps come back in tap order, so the first tile must carry jump type 22 and the second
        // 20.
        assertEquals(List.of(22, 20), jumps);
    }

    /** A topic's first page replaces the grid, the next is appended; a tapped scene reaches the listener. */
    @Test
    public void topicPagesFillTheGridAndATapReachesTheListener() throws Exception {
        TopicPageViewModel pages = new TopicPageViewModel();
        // Each load goes through next, which returns the page the view model publishes on
        // getListData. The pages are requested in order, so the second really is the one after the
        // first.
        List<Scene> first = next(pages.getListData(), () -> pages.loadPageList(1, 1)).recordList;
        List<Scene> second = next(pages.getListData(), () -> pages.loadPageList(2, 1)).recordList;

        TopicPageAdapter adapter = new TopicPageAdapter(null);
        List<Scene> tapped = new ArrayList<>();
        adapter.setItemClickListener((position, scene) -> tapped.add(scene));
        adapter.setData(first);
        adapter.updateScenes(second);
        assertEquals(first.size() + second.size(), adapter.getItemCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Position 0 is the first scene of page one, and first.size() is the first scene of the
        // appended page; with ten scenes on page one, position 10 must hold second.get(0).
        for (int position : new int[]{0, first.size()}) {
            TopicPageAdapter.SceneViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, position);
            assertEquals(adapter.scenes.get(position).name, holder.binding.tvName.getText().toString());
            holder.itemView.performClick();
        }
        // assertSame requires the listener to receive the very Scene objects that were passed in,
        // not copies.
        assertSame(first.get(0), tapped.get(0));
        assertSame(second.get(0), tapped.get(1));
    }

    /** A topic row that played a video and is reused for an image topic hides and frees its player. */
    @Test
    public void aVideoRowReusedForAnImageTopicDropsItsVideo() {
        SpecialTopic video = new SpecialTopic();
        video.video = "http://127.0.0.1:9/topic.mp4";
        SpecialTopic image = new SpecialTopic();
        image.coverUrl = "http://127.0.0.1:9/topic.png";
        SpecialTopicAdapter adapter = new SpecialTopicAdapter();
        adapter.setData(List.of(video, image));
        SpecialTopicAdapter.VH row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // Binding one holder twice imitates RecyclerView reuse: the row first shows the video
        // topic, then the image topic.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.binding.videoView.getVisibility());
        assertFalse(row.binding.videoView.hasPlayerIns());
    }
}
