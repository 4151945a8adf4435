/*
 * Checks scene browsing against the test backend without signing in: the home tags and a tag's
 * first scene page, a special topic with its scenes, paging with the prefetch cache, and that a
 * refused source-state check reaches the caller's onFail. waitUntil covers results that arrive
 * through a callback or an in-place list change rather than a new LiveData value.
 */
package com.privilin.lumos.viewmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.cos.CosSourceState;
import com.privilin.lumos.data.entities.cos.parameter.CheckSourceStateParameter;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.viewmode.scene.SceneViewModeImpl;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cos3.CosRepositoryImpl;
import app.data.callback.DataCallback;
import backend.BackendServer;

public class SceneViewModelsTest extends BackendTestBase {

    @Test
    public void homeTagsThenScenePage() throws Exception {
        Home2ViewModel home = new Home2ViewModel();
        List<Tag> tags = next(home.getAllTagLiveData(), home::getAllTopicTags);
        assertEquals("Portrait", tags.get(0).tag);
        assertEquals(2, tags.size());
        // Page 1 of the second tag with filter ALL; the bean echoes the tag id it was asked for.
        Home2ViewModel.SceneBean bean = next(home.getSceneListLiveData(), () -> home.loadSceneList(1, tags.get(1).id, "ALL"));
        assertEquals(tags.get(1).id, bean.getTagID());
        assertEquals(3, bean.getScenePage().recordList.size());
        assertTrue(bean.getScenePage().recordList.get(0).defaultCoverUri.startsWith(backend.url()));
    }

    @Test
    public void topicDetailLoadsItsScenes() throws Exception {
        SpecialTopicDetailViewMode detail = new SpecialTopicDetailViewMode();
        List<Scene> scenes = next(detail.getSceneLiveData(), () -> detail.topicDetail(11));
        // The topic is read straight from its LiveData, so it must be posted no later than the
        // scenes that next waits for.
        SpecialTopic topic = detail.getTopicLiveData().getValue();
        assertEquals("Portrait week", topic.title);
        // The topic has enough scenes to fill a whole first page.
        assertEquals(SpecialTopicDetailViewMode.PAGE_SIZE, scenes.size());
        assertEquals("Portrait 1", scenes.get(0).name);
    }

    /**
     * Pages follow pageNum and pageSize; the last is short and says there is no more, and the
     * scene list's prefetch still keeps its records.
     */
    @Test
    public void scenesArePaged() throws Exception {
        TopicPageViewModel pages = new TopicPageViewModel();
        // The first argument is the page number; since page 2 opens with Portrait 11, pages hold
        // 10, so page 3 holds the last 5 of 25.
        Page<Scene> second = next(pages.getListData(), () -> pages.loadPageList(2, 1));
        assertEquals("Portrait 11", second.recordList.get(0).name);
        assertEquals(1, second.more);
        Page<Scene> last = next(pages.getListData(), () -> pages.loadPageList(3, 1));
        assertEquals(5, last.recordList.size());
        assertEquals(0, last.more);
        assertEquals(25, last.totalRecord);

        SceneViewModeImpl prefetch = new SceneViewModeImpl();
        // The prefetch list posted here is then filled in place by cacheScenes, so the test waits
        // on its size instead of another LiveData value.
        List<Scene> cache = next(prefetch.getSceneCacheLiveData(), () -> prefetch.appendScenes(3, 10));
        prefetch.cacheScenes(3, 10, 1);
        waitUntil(() -> cache.size() == 5);
    }

    /** The source-state check names no profile, which the server refuses: the caller hears it. */
    @Test
    public void sourceStateCheckReportsItsFailure() throws Exception {
        List<Integer> codes = new ArrayList<>();
        // An empty parameter carries no profile; onData records 0, so a success would make the
        // list differ from the expected one.
        new CosRepositoryImpl().checkSourceStates(new CheckSourceStateParameter(), new DataCallback<List<CosSourceState>>() {
            @Override
            public void onData(List<CosSourceState> data) {
                codes.add(0);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                codes.add(errorCode);
            }
        });
        waitUntil(() -> !codes.isEmpty());
        assertEquals(Collections.singletonList(BackendServer.CODE_BAD_REQUEST), codes);
    }
}
