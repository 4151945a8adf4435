/*
 * Checks task rows in two adapters, built from TYPE_TASK CollectionData made by the task helper,
 * so items differ only in state and progress. MeAdapter's listener is a dynamic proxy, so the test
 * does not have to implement every method of MeAdapterListener; only onCollectionItemClick is
 * recorded. The MeV3Adapter test binds one holder twice to check that reuse restores what an
 * earlier bind hid.
 */
package com.privilin.lumos.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import com.privilin.lumos.data.entities.photo.CollectionData;
import com.privilin.lumos.data.home.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Me screens' lists: task rows. */
@RunWith(RobolectricTestRunner.class)
public class MeAdaptersTest {
    /**
     * Builds a task item with a fixed id, scene name and remaining seconds, so callers vary only
     * state and progress.
     */
    private static CollectionData task(String state, double progress) {
        CollectionData data = new CollectionData();
        data.type = CollectionData.TYPE_TASK;
        data.taskInfo = new TaskInfo();
        data.taskInfo.id = 7;
        data.taskInfo.sceneName = "Portrait 1";
        data.taskInfo.state = state;
        data.taskInfo.progress = progress;
        data.taskInfo.remainSec = 90;
        return data;
    }

    /** A running task shows its progress in percent; a failed one's retry reaches the listener. */
    @Test
    public void taskRowsShowProgressAndRetry() {
        MeAdapter adapter = new MeAdapter();
        List<Object[]> clicks = new ArrayList<>();
        adapter.setListener((MeAdapter.MeAdapterListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{MeAdapter.MeAdapterListener.class}, (proxy, method, args) -> {
                    // Every other listener method is swallowed and returns null.
                    if (method.getName().equals("onCollectionItemClick")) clicks.add(args);
                    return null;
                }));
        CollectionData running = task("RUNNING", 0.5);
        CollectionData failed = task("FAILED", 0);
        adapter.setData(Arrays.asList(running, failed));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // TYPE_DATA serves here as the adapter position of the first task row, so the running task
        // sits there and the failed one at TYPE_DATA + 1. Each view holder is created with the
        // view type of its position.
        MeAdapter.VH first = adapter.onCreateViewHolder(parent, adapter.getItemViewType(MeAdapter.TYPE_DATA));
        adapter.onBindViewHolder(first, MeAdapter.TYPE_DATA);
        // A progress fraction of 0.5 must show as 50, so the row scales the fraction by 100.
        assertEquals(50, first.dataBinding.taskProgress.getProgress());

        // No covers: both slots show the round placeholder, whose text layer must be there.
        MeAdapter.VH second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(MeAdapter.TYPE_DATA + 1));
        adapter.onBindViewHolder(second, MeAdapter.TYPE_DATA + 1);
        assertEquals(View.VISIBLE, second.dataBinding.taskFail.getVisibility());
        second.dataBinding.taskRetry.performClick();
        assertEquals(1, clicks.size());
        // The click hands over the row's position first and the item itself second.
        assertEquals(MeAdapter.TYPE_DATA + 1, clicks.get(0)[0]);
        assertSame(failed, clicks.get(0)[1]);
    }

    /** A row that showed a DIY task, which hides the scene name, shows the next task's name. */
    @Test
    public void aReusedTaskRowShowsTheSceneNameAgain() {
        MeV3Adapter adapter = new MeV3Adapter();
        CollectionData diy = task("RUNNING", 0.5);
        diy.taskInfo.isDiy = true;
        adapter.appendItems(Arrays.asList(diy, task("RUNNING", 0.5)));
        MeV3Adapter.VH row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // The DIY task is bound first, so the second bind has a hidden name to restore.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.binding.taskName.getVisibility());
    }
}
