/*
 * Loads a topic's detail, then its scenes page by page, keeping one page prefetched ahead.
 * topicDetail() posts the topic and calls scene() with its jump id. scene() posts page 1 and
 * prefetches page 2 into moreData, and moreScene() publishes whatever is buffered, clears it and
 * prefetches the next page. loadGeneration makes responses from an older load be dropped, and
 * prefetch failures are silent.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.cos.parameter.SpecialTopicDetailParameter;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

import app.data.callback.DataCallback;

import app.cos3.CosRepository;
import app.cos3.CosRepositoryImpl;

import scene.SceneUseCase;
import scene.SceneUseCaseImpl;

public class SpecialTopicDetailViewMode extends BaseViewMode {
    private static final String TAG = "SpecialTopicDetailViewMode";
    /**
     * Static and not final, so one value is shared by every instance.
     */
    public static int PAGE_SIZE = 20;
    /**
     * After page 1 loads, holds the number of the most recently requested prefetch page.
     */
    private int pageNum = 1;
    private long tagId;
    private CosRepository cosCase = new CosRepositoryImpl();
    private SceneUseCase sceneCase = new SceneUseCaseImpl();
    /**
     * Filled by moreCosSubject() and drained by moreScene().
     */
    private List<Scene> moreData = new ArrayList<>();
    // Bumped whenever a new topic or tag is loaded, so prefetches started earlier are ignored.
    private int loadGeneration;
    private final MutableLiveData<SpecialTopic> topicLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> topicFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<Scene>> sceneLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> sceneFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<Scene>> moreSceneLiveData = new MutableLiveData<>();

    // Prefetches the given page into moreData; moreScene() publishes it later.
    private void moreCosSubject(int pageNum) {
        SceneParameter parameter = new SceneParameter();
        parameter.pageNum = pageNum;
        parameter.pageSize = PAGE_SIZE;
        parameter.tagId = tagId;
        parameter.sceneType = "ALL";
        // Snapshot of the generation; e.g. scene() bumps it from 1 to 2 while page 2 of load 1 is
        // in flight, so that response sees 1 != 2 and is dropped.
        final int generation = loadGeneration;
        sceneCase.getScenes(parameter, new DataCallback<Page<Scene>>() {
            @Override
            public void onData(Page<Scene> page) {
                if (generation == loadGeneration && page != null && page.recordList != null
                        && !page.recordList.isEmpty()) {
                    // Appends rather than replaces.
                    moreData.addAll(page.recordList);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    public MutableLiveData<List<Scene>> getMoreSceneLiveData() {
        return moreSceneLiveData;
    }

    public MutableLiveData<ErrorInfo> getSceneFailLiveData() {
        return sceneFailLiveData;
    }

    public MutableLiveData<List<Scene>> getSceneLiveData() {
        return sceneLiveData;
    }

    public MutableLiveData<ErrorInfo> getTopicFailLiveData() {
        return topicFailLiveData;
    }

    public MutableLiveData<SpecialTopic> getTopicLiveData() {
        return topicLiveData;
    }

    /**
     * If the prefetch has not returned yet, an empty list is posted and those records are
     * published by the next call; e.g. after page 1, the first call posts page 2 and requests page
     * 3.
     */
    public void moreScene() {
        // Copied so that clearing moreData below does not empty the posted list.
        ArrayList<Scene> data = new ArrayList<>(moreData);
        moreSceneLiveData.postValue(data);
        moreData.clear();
        moreCosSubject(++pageNum);
    }

    public void scene(long tagId) {
        // Logs the counter before it is reset to 1.
        HmLog.logV(TAG, ": loadPageList page " + this.pageNum + " , id = " + tagId);
        this.tagId = tagId;
        loadGeneration++;
        moreData.clear();
        SceneParameter parameter = new SceneParameter();
        // Sets both the field and the local to 1.
        int pageNum = this.pageNum = 1;
        parameter.pageNum = pageNum;
        parameter.pageSize = PAGE_SIZE;
        parameter.tagId = tagId;
        parameter.sceneType = "ALL";
        sceneCase.getScenes(parameter, new DataCallback<Page<Scene>>() {
            @Override
            public void onData(Page<Scene> page) {
                if (page == null || page.recordList == null || page.recordList.isEmpty()) {
                    sceneLiveData.postValue(null);
                } else {
                    sceneLiveData.postValue(page.recordList);
                    // Prefetching starts only after a non-empty first page; an empty or missing
                    // page posts null and stops paging.
                    int pageNum = ++SpecialTopicDetailViewMode.this.pageNum;
                    moreCosSubject(pageNum);
                }

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                sceneFailLiveData.postValue(getErrorInfo(errorCode, errorMsg));
            }
        });
    }

    public void topicDetail(long topicId) {
        // Bumping and clearing here keeps a prefetch from the previous topic from mixing into this
        // one.
        loadGeneration++;
        moreData.clear();
        SpecialTopicDetailParameter parameter = new SpecialTopicDetailParameter();
        parameter.topicId = topicId;
        cosCase.getSpecialTopicDetail(parameter, new DataCallback<SpecialTopic>() {
            @Override
            public void onData(SpecialTopic specialSubjectDetail) {
                topicLiveData.postValue(specialSubjectDetail);
                // The topic is posted even when null; scenes load only when jump params exist.
                if (specialSubjectDetail != null && specialSubjectDetail.getJumpParams() != null) {
                    scene(specialSubjectDetail.getJumpParams().id);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                topicFailLiveData.postValue(getErrorInfo(errorCode, errorMsg));
            }
        });
    }
}
