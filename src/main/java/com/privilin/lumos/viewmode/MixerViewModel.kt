/*
 * Loads topic tags, the rubbing cover config and paged scene lists through the scene and config
 * use cases, and posts each result to its own LiveData. Tag and scene failures share
 * errorMsgLiveData. Observers tell them apart by the third ErrorMsg argument, TYPE_TAG (0) or
 * TYPE_SCENELIST (1). Each scene page is wrapped in a SceneBean with the tag id it was requested
 * for. This lets an observer match pages to tags when several tags load at once.
 */
package com.privilin.lumos.viewmode

import androidx.lifecycle.MutableLiveData

import app.repository.DataRepository
import app.repository.DataRepositoryImpl

import scene.SceneUseCase
import scene.SceneUseCaseImpl

import app.config.ConfigStore
import app.config.DefaultConfigStore

import app.data.callback.DataCallback

import com.privilin.lumos.data.entities.ErrorMsg
import com.privilin.lumos.data.entities.Page
import com.privilin.lumos.data.entities.config.PhotoConfig
import com.privilin.lumos.data.entities.config.RubbingBgConfig
import com.privilin.lumos.data.entities.scene.Scene
import com.privilin.lumos.data.entities.scene.Tag
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter
import com.privilin.lumos.data.entities.scene.parameter.SceneTagParameter
import com.privilin.lumos.util.HmLog

class MixerViewModel : BaseViewMode() {

    /**
     * Error-type marker for tag failures; it stays 0 because only this class can change it.
     */
    var TYPE_TAG = 0
        private set
    internal val TAG = "Home2ViewModel"

    private var userCase: DataRepository = DataRepositoryImpl()
    private var sceneCase: SceneUseCase = SceneUseCaseImpl()
    private var configCase: ConfigStore = DefaultConfigStore()

    var allTagLiveData: MutableLiveData<List<Tag>> = MutableLiveData()
    var sceneListLiveData = MutableLiveData<SceneBean>()
    var errorMsgLiveData: MutableLiveData<ErrorMsg> = MutableLiveData()
    var coverLiveData: MutableLiveData<RubbingBgConfig> = MutableLiveData()
    /**
     * Error-type marker for scene-list failures, posted alongside TYPE_TAG's 0 in
     * errorMsgLiveData.
     */
    val TYPE_SCENELIST = 1


    fun getAllTopicTags() {
        var tagParams = SceneTagParameter()
        tagParams.showType = "RUBBING"
        tagParams.pageNum = 1
        // Only page 1 is requested, so at most 127 tags are ever loaded and no later tag pages are
        // fetched.
        tagParams.pageSize = 127
        sceneCase.getSceneTags(tagParams, object : DataCallback<Page<Tag>> {
            override fun onFail(code: Int, message: String) {
                errorMsgLiveData.postValue(ErrorMsg(code, message, TYPE_TAG))
                HmLog.logE(TAG, ": getAllTopicTags onFail code = " + code + " , message = " + message)
            }

            override fun onData(entity: Page<Tag>?) {
                // Posts only when recordList is non-null. A null page or null list just logs, and
                // observers receive nothing. The let returns recordList itself.
                if (entity?.recordList != null) allTagLiveData.postValue(entity?.let { it.recordList })
                else {
                    HmLog.logE(TAG, "getAllTopicTags  data is empty ")

                }
                HmLog.logV(TAG, ": getAllTopicTags onData " + entity)


            }
        })
    }

    fun getCoverUrl() {
        configCase.loadPhotoConfig(object : DataCallback<PhotoConfig> {
            override fun onFail(code: Int, message: String?) {
                // Failure posts null, so coverLiveData observers must handle a null cover.
                coverLiveData.postValue(null)
            }

            override fun onData(entity: PhotoConfig?) {
                // A null PhotoConfig also yields a null post here, just as onFail does.
                coverLiveData.postValue(entity?.rubbingBgConfig)
            }
        })
    }

    //sceneType默认为ALL，根据标签id查场景集合
    fun loadSceneList(pageNum: Int, tagId: Long, sceneType: String = "ALL") {
        HmLog.logV(TAG, ": loadPageList page " + pageNum + " , id = " + tagId)
        var param = SceneParameter()
        param.pageNum = pageNum
        // Every scene page uses the shared PAGE_SIZE of 20, so page 3 covers items 41 to 60.
        param.pageSize = PAGE_SIZE
        param.tagId = tagId
        param.sceneType = sceneType
        sceneCase.getScenes(param, object : DataCallback<Page<Scene>> {
            override fun onFail(code: Int, message: String) {
                errorMsgLiveData.postValue(ErrorMsg(code, message, TYPE_SCENELIST))
                HmLog.logE(TAG, ": loadPageList onFail code = " + code + " , message = " + message)
            }

            override fun onData(entity: Page<Scene>) {
                // A response whose pageNum differs from the requested one is dropped. For example,
                // requesting page 2 but receiving a page reporting 1 posts nothing.
                if (entity.pageNum == pageNum) {
                    var sceneBean = SceneBean()
                    sceneBean.tagID = tagId
                    sceneBean.scenePage = entity
                    sceneListLiveData.postValue(sceneBean)
                }

                HmLog.logV(TAG, ": loadPageList onData " + entity)

            }
        })
    }

    /**
     * Pairs a scene page with its tag id; the defaults are an empty Page and tag id 0.
     */
    class SceneBean {
        var scenePage: Page<Scene> = Page()
        var tagID = 0L
    }


    companion object {
        val PAGE_SIZE = 20
    }


}
