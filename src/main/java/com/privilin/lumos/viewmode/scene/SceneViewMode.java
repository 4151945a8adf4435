/*
 * Declares the scene list calls a screen makes and the two LiveData streams it observes: one for
 * fetched scene pages and one for pages served from a preloaded cache.
 */
package com.privilin.lumos.viewmode.scene;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.scene.Scene;

import java.util.List;

public interface SceneViewMode {

    /**
     * 获取场景列表
     */
    void scenes(int pageNum, int pageSize, long tagId);

    /**
     * 获取场景列表
     */
    void cacheScenes(int pageNum, int pageSize, long tagId);

    /**
     * 追加加载场景列表
     */
    void appendScenes(int pageNum, int pageSize);

    /**
     * 缓存场景更新
     */
    MutableLiveData<List<Scene>> getSceneCacheLiveData();

    /**
     * 场景列表更新
     */
    MutableLiveData<List<Scene>> getSceneLiveData();
}
