/*
 * Checks MixTopicPageAdapter with two pages of scenes loaded through TopicPageViewModel, calling
 * the adapter's holder methods directly with a detached parent. setData supplies the first page
 * and refreshScenes the second, and a recording listener collects the tapped scenes.
 */
package com.privilin.lumos.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.viewmode.BackendTestBase;
import com.privilin.lumos.viewmode.TopicPageViewModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The mixer screen's scene grid, with scenes from the backend stand-in. */
public class MixerAdaptersTest extends BackendTestBase {
    /** The first page replaces the grid, the next is appended; a tapped scene reaches the listener. */
    @Test
    public void pagesFillTheGridAndATapReachesTheListener() throws Exception {
        TopicPageViewModel pages = new TopicPageViewModel();
        List<Scene> first = next(pages.getListData(), () -> pages.loadPageList(1, 1)).recordList;
        List<Scene> second = next(pages.getListData(), () -> pages.loadPageList(2, 1)).recordList;

        MixTopicPageAdapter adapter = new MixTopicPageAdapter(null);
        List<Scene> tapped = new ArrayList<>();
        adapter.setListener((position, scene) -> tapped.add(scene));
        adapter.setData(first);
        adapter.refreshScenes(second);
        // refreshScenes must append rather than replace, since the count has to equal both pages
        // together.
        assertEquals(first.size() + second.size(), adapter.getItemCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Position 0 is the first scene of page one; first.size() is the first scene of the
        // appended page, for example position 10 when page one has ten scenes.
        int[] positions = {0, first.size()};
        for (int position : positions) {
            MixTopicPageAdapter.SceneViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, position);
            assertEquals(adapter.scenes.get(position).name, holder.binding.nameText.getText().toString());
            holder.itemView.performClick();
        }
        // The listener must receive the same Scene instances, in tap order.
        assertSame(first.get(0), tapped.get(0));
        assertSame(second.get(0), tapped.get(1));
    }
}
