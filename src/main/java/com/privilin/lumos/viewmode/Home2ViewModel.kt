/*
 * Loads the home screen's topic tags, banner, diamond positions and scene pages from three
 * repositories and publishes each result to its own LiveData. Every update uses postValue, so
 * repository callbacks may arrive on any thread. All failures go to errorMsgLiveData, tagged with
 * a type constant so the observer can tell which request failed. A banner auto-advance timer also
 * runs on a main-thread Handler: startBannerLoop restarts it, and stopBannerLoop and onCleared
 * cancel it.
 */
package com.privilin.lumos.viewmode

import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import app.cos3.CosRepository
import app.cos3.CosRepositoryImpl
import app.data.callback.DataCallback
import app.repository.DataRepository
import app.repository.DataRepositoryImpl

import scene.SceneUseCase
import scene.SceneUseCaseImpl

import com.privilin.lumos.data.entities.ErrorMsg
import com.privilin.lumos.data.entities.Page
import com.privilin.lumos.data.entities.cos.DiamondPosition
import com.privilin.lumos.data.entities.cos.parameter.DiamondPositionParameter
import com.privilin.lumos.data.entities.other.BannerBean
import com.privilin.lumos.data.entities.scene.Scene
import com.privilin.lumos.data.entities.scene.Tag
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter
import com.privilin.lumos.data.entities.scene.parameter.SceneTagParameter
import com.privilin.lumos.util.HmLog

class Home2ViewModel : BaseViewMode() {
    internal val TAG = "Home2ViewModel"
    private var userCase: DataRepository = DataRepositoryImpl()
    private var sceneCase: SceneUseCase = SceneUseCaseImpl()

    private var cosCase: CosRepository = CosRepositoryImpl()
    var allTagLiveData = MutableLiveData<List<Tag>>()
    var sceneListLiveData = MutableLiveData<SceneBean>()
    var errorMsgLiveData = MutableLiveData<ErrorMsg>()

    val bannerLiveData = MutableLiveData<BannerBean>()
    val diamondLiveData = MutableLiveData<List<DiamondPosition>>()

    /**
     * These ids, with TYPE_TAG below, go into ErrorMsg to mark which request failed.
     */
    val TYPE_SCENELIST = 1
    val TYPE_BANNER = 2
    val TYPE_DIAMOND = 3
    fun getAllTopicTags() {
        val parameter = SceneTagParameter()
        parameter.showType = "HOME"
        parameter.pageNum = 1
        // Only one page of at most 127 tags is requested, so tags beyond that are never loaded.
        parameter.pageSize = 127
        sceneCase.getSceneTags(parameter, object : DataCallback<Page<Tag>> {
            override fun onFail(code: Int, message: String) {
                errorMsgLiveData.postValue(ErrorMsg(code, message, TYPE_TAG))
                HmLog.logE(TAG, ": getAllTopicTags onFail code = ${code} , message = ${message}")
            }

            override fun onData(page: Page<Tag>?) {
                // A null page or a null recordList is only logged; nothing is posted, so observers
                // keep their previous value.
                if (page?.recordList != null) {
                    allTagLiveData.postValue(page?.recordList)
                } else {
                    HmLog.logE(
                        TAG, "getAllTopicTags  data is empty "
                    )
                }
                HmLog.logV(TAG, ": getAllTopicTags onData ${page}")
            }
        })
    }


    fun loadBanner() {
        userCase.fetchBanner("HOME", object : DataCallback<BannerBean> {
            override fun onFail(code: Int, message: String) {
                errorMsgLiveData.postValue(ErrorMsg(code, message, TYPE_BANNER))
                HmLog.logE(TAG, " banner Error : $code $message")
            }

            override fun onData(data: BannerBean?) {
                if (data != null) {
                    bannerLiveData.postValue(data)
                } else {
                    // Empty banner data posts nothing and no error, unlike onFail.
                    HmLog.logI(TAG, " banner data is empty")
                }
            }
        })
    }

    fun loadDiamondPosition() {
        val parameter = DiamondPositionParameter()
        cosCase.getDiamondPositions(parameter, object : DataCallback<List<DiamondPosition>> {
            override fun onFail(code: Int, message: String) {
                errorMsgLiveData.postValue(ErrorMsg(code, message, TYPE_DIAMOND))
                HmLog.logE(TAG, " diamond position Error : $code $message")
            }

            override fun onData(data: List<DiamondPosition>?) {
                if (data != null) {
                    HmLog.logI(TAG, " diamond position data is :$data")
                    diamondLiveData.postValue(data)
                } else {
                    HmLog.logI(TAG, " diamond position data is empty")
                }

            }
        })
    }

    companion object {
        /**
         * Page size used by every loadSceneList request.
         */
        val PAGE_SIZE = 20
    }

    /**
     * Error type for tag failures; it stays 0 because only this class can set it.
     */
    var TYPE_TAG = 0
        private set
    /**
     * Pairs a scene page with the tag it was requested for, so observers can tell which tag's list
     * it belongs to.
     */
    class SceneBean() {
        var tagID = 0L
        var scenePage = Page<Scene>()
    }

    fun loadSceneList(pageNum: Int, tagId: Long, sceneType: String = "ALL") {
        HmLog.logV(TAG, ": loadPageList page ${pageNum} , id = ${tagId}")
        val parameter = SceneParameter()
        parameter.pageNum = pageNum
        parameter.pageSize = PAGE_SIZE
        parameter.tagId = tagId
        parameter.sceneType = sceneType
        sceneCase.getScenes(parameter, object : DataCallback<Page<Scene>> {
            override fun onFail(code: Int, message: String) {
                errorMsgLiveData.postValue(ErrorMsg(code, message, TYPE_SCENELIST))
                HmLog.logE(TAG, ": loadPageList onFail code = ${code} , message = ${message}")
            }

            override fun onData(scenePage: Page<Scene>) {
                // A response is kept only if its pageNum matches the request; for example, asking
                // for page 3 and getting page 2 drops the result without posting an error.
                if (scenePage.pageNum == pageNum) {
                    val bean = SceneBean()
                    bean.tagID = tagId
                    bean.scenePage = scenePage
                    sceneListLiveData.postValue(bean)
                }
                HmLog.logV(TAG, ": loadPageList onData ${scenePage}")
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the pending banner tick so the Handler stops rescheduling after the view model
        // is cleared.
        handleBanner.removeCallbacks(bannerRunnable)
    }

    var bannerNextLiveData = MutableLiveData<Int>()
    private val handleBanner = Handler(Looper.getMainLooper())
    /**
     * Interval in seconds; 5 until startBannerLoop is given a positive value.
     */
    private var bannerInterval = 5
    private var bannerCount = 0
    /**
     * Each run posts the next count and reschedules itself; with a 5-second interval, counts 1, 2,
     * 3 arrive at about 5, 10 and 15 seconds.
     */
    private val bannerRunnable = object : Runnable {
        override fun run() {
            // The count is never reset, so restarting the loop continues from the last value.
            bannerNextLiveData.postValue(++bannerCount)
            handleBanner.postDelayed(this, (bannerInterval * 1000).toLong())
        }
    }

    fun startBannerLoop(bannerInterval: Int) {
        // Removing the queued runnable first keeps a repeated start from running two loops at
        // once.
        handleBanner.removeCallbacks(bannerRunnable)
        // Zero or a negative value keeps the previous interval; for example, startBannerLoop(0)
        // after startBannerLoop(3) keeps ticking every 3 seconds.
        if (bannerInterval > 0) {
            this.bannerInterval = bannerInterval
        }
        handleBanner.postDelayed(bannerRunnable, (this.bannerInterval * 1000).toLong())
    }

    fun stopBannerLoop() {
        handleBanner.removeCallbacks(bannerRunnable)
    }

}
