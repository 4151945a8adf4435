/*
 * Implements the scene calls by querying a scene use case with a parameter built from page number,
 * page size and tag, with the scene type always set to ALL. scenes posts each fetched page
 * straight to mSceneLiveData. cacheScenes stores a page in cacheData without posting anything, and
 * appendScenes later posts that stored list to mSceneCacheLiveData. A cacheScenes result must
 * therefore arrive before appendScenes for the cache stream to carry records. Both fetches ignore
 * failures and leave their data unchanged.
 */
package com.privilin.lumos.viewmode.scene;

import scene.SceneUseCase;
import scene.SceneUseCaseImpl;

import androidx.lifecycle.MutableLiveData;

import app.data.callback.DataCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter;
import com.privilin.lumos.viewmode.BaseViewMode;

import java.util.ArrayList;
import java.util.List;

public class SceneViewModeImpl extends BaseViewMode implements SceneViewMode {

    private MutableLiveData<List<Scene>> mSceneLiveData;

    private MutableLiveData<List<Scene>> mAppendLiveData;

    private MutableLiveData<List<Scene>> mSceneCacheLiveData;

    private SceneUseCase sceneUseCase;

    public SceneViewModeImpl () {
        mSceneLiveData = new MutableLiveData<>();
        mAppendLiveData = new MutableLiveData<>();
        mSceneCacheLiveData = new MutableLiveData<>();
        sceneUseCase = new SceneUseCaseImpl();
    }

    @Override
    public void scenes(int pageNum, int pageSize, long tagId) {
        SceneParameter parameter = new SceneParameter();
        parameter.pageNum = pageNum;
        parameter.pageSize = pageSize;
        parameter.tagId = tagId;
        parameter.sceneType = "ALL";

        sceneUseCase.getScenes(parameter, new DataCallback<Page<Scene>>() {
            @Override
            public void onData(Page<Scene> data) {
                // Posts recordList as is, so a page without a record list posts null.
                mSceneLiveData.postValue(data.recordList);
            }

            // A failed fetch posts nothing, so observers keep their previous list and get no error
            // signal.
            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }

    /**
     * Shared between the cacheScenes callback and appendScenes. appendScenes posts this same list
     * object, so a later cacheScenes result changes the contents an observer has already received.
     */
    private List<Scene> cacheData = new ArrayList<>();

    @Override
    public void cacheScenes(int pageNum, int pageSize, long tagId) {
        SceneParameter parameter = new SceneParameter();
        parameter.pageNum = pageNum;
        parameter.pageSize = pageSize;
        parameter.tagId = tagId;
        parameter.sceneType = "ALL";

        sceneUseCase.getScenes(parameter, new DataCallback<Page<Scene>>() {
            @Override
            public void onData(Page<Scene> data) {
                // The cache is cleared on every result and refilled with its records, the last
                // page's too; a page past the end leaves it empty.
                cacheData.clear();
                if (data.recordList != null) {
                    cacheData.addAll(data.recordList);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }

    @Override
    public void appendScenes(int pageNum, int pageSize) {
        mSceneCacheLiveData.postValue(cacheData);
    }

    @Override
    public MutableLiveData<List<Scene>> getSceneCacheLiveData() {
        return mSceneCacheLiveData;
    }

    @Override
    public MutableLiveData<List<Scene>> getSceneLiveData() {
        return mSceneLiveData;
    }
}
