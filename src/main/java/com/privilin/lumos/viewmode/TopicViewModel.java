/*
 * Loads the topic tags shown on the home screen with a single request and publishes the tag list
 * through allTags. Failures are posted to errorMsg.
 */
package com.privilin.lumos.viewmode;

import scene.SceneUseCase;
import scene.SceneUseCaseImpl;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.data.entities.scene.parameter.SceneTagParameter;
import com.privilin.lumos.util.HmLog;

import java.util.List;

import app.data.callback.DataCallback;

/**
 * 主题ViewModel
 */
public class TopicViewModel extends BaseViewMode {

    private static final String TAG = TopicViewModel.class.getSimpleName();

    private SceneUseCase sceneUseCase;
    private MutableLiveData<List<Tag>> allTags;
    private MutableLiveData<ErrorMsg> errorMsg;

    public TopicViewModel() {
        sceneUseCase = new SceneUseCaseImpl();
        allTags = new MutableLiveData<>();
        errorMsg = new MutableLiveData<>();
    }

    public MutableLiveData<List<Tag>> getAllTags() {
        return allTags;
    }

    /**
     * 获取所有主题标签
     */
    public void getAllTopicTags() {
        // Only page 1 is requested, with a page size of 127, and no later pages are fetched.
        SceneTagParameter sceneTagParameter = new SceneTagParameter();
        sceneTagParameter.showType = "HOME";
        sceneTagParameter.pageNum = 1;
        sceneTagParameter.pageSize = 127;
        //获取首页所有主题
        sceneUseCase.getSceneTags(sceneTagParameter, new DataCallback<Page<Tag>>() {
            @Override
            public void onFail(int errorCode, String message) {

                // Failure leaves allTags without a new value, and only errorMsg changes.
                errorMsg.postValue(new ErrorMsg(errorCode, message));
                HmLog.logE(TAG + ": getAllTopicTags onFail code = " + errorCode + " , message = " + message);
            }

            @Override
            public void onData(Page<Tag> data) {

                // Only the record list is posted, so the paging fields of the response do not
                // reach observers.
                allTags.postValue(data.recordList);
                HmLog.logV(TAG + ": getAllTopicTags onData " + data);
            }
        });
    }

    public MutableLiveData<ErrorMsg> getErrorMsg() {
        return errorMsg;
    }

    public boolean isUserLogin(){

        return isLogin();
    }
}
