/*
 * Fetches one page of scenes for a tag, PAGE_SIZE items at a time with scene type "ALL", and
 * publishes it through listData. Failures are posted to errorMsg as an ErrorMsg.
 */
package com.privilin.lumos.viewmode;

import scene.SceneUseCase;
import scene.SceneUseCaseImpl;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter;
import com.privilin.lumos.util.HmLog;

import app.data.callback.DataCallback;

/**
 * 主题页ViewModel
 */
public class TopicPageViewModel extends BaseViewMode {

    private static final String TAG = TopicPageViewModel.class.getSimpleName();
    private static final int PAGE_SIZE = 10;

    private SceneUseCase sceneUseCase;
    private MutableLiveData<Page<Scene>> listData;
    private MutableLiveData<ErrorMsg> errorMsg;

    public TopicPageViewModel() {
        sceneUseCase = new SceneUseCaseImpl();
        listData = new MutableLiveData<>();
        errorMsg = new MutableLiveData<>();
    }

    public MutableLiveData<ErrorMsg> getErrorMsg() {
        return errorMsg;
    }

    public MutableLiveData<Page<Scene>> getListData() {
        return listData;
    }

    /**
     * Delegates to isLogin() in BaseViewMode.
     */
    public boolean isUserLogin(){

        return isLogin();
    }

    /**
     * The caller chooses the page number, and id is sent as the tag filter. Each call issues an
     * independent request.
     */
    public void loadPageList(int page, long id) {
        HmLog.logV(TAG + ": loadPageList page " + page + " , id = " + id);

        SceneParameter sceneParameter = new SceneParameter();
        sceneParameter.pageNum = page;
        sceneParameter.pageSize = PAGE_SIZE;
        sceneParameter.tagId = id;
        sceneParameter.sceneType = "ALL";

        sceneUseCase.getScenes(sceneParameter, new DataCallback<Page<Scene>>() {
            @Override
            public void onData(Page<Scene> data) {
                // Only a response whose pageNum equals the requested page is posted. Example: a
                // request for page 3 that returns pageNum 2 is logged but not posted.
                if (data.pageNum == page){
                    listData.postValue(data);
                }
                HmLog.logV(TAG + ": loadPageList onData " + data);
            }

            @Override
            public void onFail(int errorCode, String message) {
                // Carries the raw error code and message for the observer to display.
                errorMsg.postValue(new ErrorMsg(errorCode, message));
                HmLog.logE(TAG + ": loadPageList onFail code = " + errorCode + " , message = " + message);
            }
        });
    }

}
