/*
 * Backs the home screen. It pages the user's task list, retries failed photo and image generation,
 * fetches score-to-VIP-day exchange data, and passes simple flags through to the repository and
 * use cases. Load and retry failures all land in one shared errorMsg LiveData. The constructor
 * registers the instance for server messages, and onMessage turns certain command types into a
 * task list refresh signal. The registration is undone in onCleared or by release, so one of these
 * must run for it to end. Results go through postValue because callbacks may come from background
 * threads.
 */
package com.privilin.lumos.viewmode;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorMsg;
import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.config.SystemConfig;
import com.privilin.lumos.data.entities.user.ScoreTransData;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.websocket.ServerMessage;
import com.privilin.lumos.websocket.ServerMessageData;

import java.util.List;

import app.data.callback.DataCallback;

import home.HomeUseCase;
import home.HomeUseCaseImpl;
import other.OtherUseCase;
import other.OtherUseCaseImpl;
import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;
import app.config.ConfigStore;
import app.config.DefaultConfigStore;
import app.profile.create.ProfileService;
import app.profile.create.ProfileServiceImpl;

public class HomeViewModel extends UpgradeViewMode {

    private static final String TAG = "HomeViewModel";
    /**
     * Each getTaskData call asks for one page of 10 tasks; the caller chooses the page number.
     */
    private static final int PAGE_SIZE = 10;
    private HomeUseCase homeUserCase = new HomeUseCaseImpl();
    private ProfileService useCase = new ProfileServiceImpl();
    private OtherUseCase otherUseCase = new OtherUseCaseImpl();
    private DataRepository userUseCase = new DataRepositoryImpl();
    private ConfigStore configUseCase = new DefaultConfigStore();
    private MutableLiveData<ErrorMsg> errorMsg = new MutableLiveData<>();
    private MutableLiveData<List<TaskInfo>> taskData = new MutableLiveData<>();
    private MutableLiveData<UseData> useData = new MutableLiveData<>();
    private MutableLiveData<RetryPhotoResult> retryPhotoResult = new MutableLiveData<>();
    private MutableLiveData<RetryImageResult> retryImageResult = new MutableLiveData<>();
    private MutableLiveData<Integer> freshTaskListLiveData = new MutableLiveData<>();

    private MutableLiveData<ScoreTransData> transVipDayLiveData = new MutableLiveData<>();

    public HomeViewModel() {
        // Registers during construction so messages can reach onMessage; removeMessageCallback in
        // onCleared and release undoes this.
        addMessageCallback(this);
    }

    public UserInfo getUserInfo() {
        // Returns null when logged out without touching the repository, so callers must handle
        // null.
        if (!isUserLogin()) {
            HmLog.logE(TAG, "getUserInfo error  not login");
            return null;
        }
        return userUseCase.getUserInfo();
    }


    public void getTaskData(int pageNum) {
        // When logged out only a log line is written, and taskData keeps its old value.
        if (isLogin()) {
            homeUserCase.getTaskList(pageNum,
                    PAGE_SIZE,
                    new DataCallback<Page<TaskInfo>>() {
                        @Override
                        public void onData(Page<TaskInfo> taskInfoPage) {
                            HmLog.logI(TAG, "getTaskData taskInfoPage = " + taskInfoPage);
                            // Posts only this page's record list, which replaces the previous
                            // value rather than appending to it, so a caller that keeps earlier
                            // pages must merge them itself.
                            taskData.postValue(taskInfoPage.recordList);
                        }

                        @Override
                        public void onFail(int code, String message) {
                            errorMsg.postValue(new ErrorMsg(code, message));
                            HmLog.logE(TAG + ": getTaskData onFail code = " + code + " , message = " + message);
                        }
                    });
        } else {
            HmLog.logI(TAG, "user is not login");
        }
    }

    public SystemConfig getSystemConfig() {
        return configUseCase.getSystemConfig();
    }

    public MutableLiveData<List<TaskInfo>> observerTaskData() {
        return taskData;
    }

    public MutableLiveData<UseData> observerUseData() {
        return useData;
    }

    public MutableLiveData<ErrorMsg> getErrorMsg() {
        return errorMsg;
    }

    public MutableLiveData<RetryPhotoResult> getRetryPhotoResult() {
        return retryPhotoResult;
    }

    public MutableLiveData<RetryImageResult> getRetryImageResult() {
        return retryImageResult;
    }

    public void loadUseData() {
        // Only logs; nothing is requested and useData is not updated here.
        HmLog.logI(TAG, "loadUseData: 根据7-26最新需求变更，该内容不做调用");
    }

    public MutableLiveData<Integer> getFreshTaskListLiveData() {
        return freshTaskListLiveData;
    }
    /**
     * 获取可兑换天数及兑换规则
     * 更新数据到transVipDayLiveData
     */
    public void getAbleTransVipDay() {
        otherUseCase.getAbleTransVipDay(new DataCallback<ScoreTransData>() {
            @Override
            public void onData(ScoreTransData scoreTransData) {
                HmLog.logI(TAG, "getAbleTransVipDay  = " + scoreTransData);
                transVipDayLiveData.postValue(scoreTransData);
            }

            @Override
            public void onFail(int code, String message) {
                HmLog.logE(TAG, "getAbleTransVipDay  = code = " + code + ": " + message);
                // Failure posts null instead of an error, so observers of transVipDayLiveData must
                // treat null as no data.
                transVipDayLiveData.postValue(null);
            }
        });
    }

    public MutableLiveData<ScoreTransData> getTransVipDayLiveData() {
        return transVipDayLiveData;
    }

    public void setBindInviteCodeDialog(boolean show) {
        userUseCase.setShowBindInviteDialog(show);
    }

    public boolean showBindInviteCodeDialog () {
        return userUseCase.shouldShowBindInviteDialog();
    }

    public boolean isInviteCodeBindAlready() {
        // TextUtils.isEmpty is true for both null and "", so either value counts as no bound code.
        return !TextUtils.isEmpty(getBindInviteCode());
    }

    public boolean isUserLogin() {
        return isLogin();
    }

    /**
     * 获取是否显示过引导页
     */
    public boolean isShowGuide() {
        return needFirstGuide();
    }

    public void profileCreatedDotRead() {
        otherUseCase.markProfileCreatedDotRead();
    }

    public boolean isProfileCreatedDotRead() {
        return otherUseCase.isProfileCreatedDotRead();
    }

    public void updateUserInfo() {
        // Both callbacks are empty, so no LiveData here changes and failures produce no signal.
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onData(UserInfo userInfo) {
            }

            @Override
            public void onFail(int i, String s) {
            }
        });
    }

    public void retryGeneratePhoto(long batchId) {
        HmLog.logI(TAG, "retryGeneratePhoto batchId = " + batchId);
        homeUserCase.retryGeneratePhoto(batchId,
                new DataCallback<RetryPhotoResult>() {
                    @Override
                    public void onData(RetryPhotoResult retryPhotoResult) {
                        // Qualified with HomeViewModel.this because the callback parameter has the
                        // same name as the field.
                        HomeViewModel.this.retryPhotoResult
                                .postValue(retryPhotoResult);
                        HmLog.logI(TAG, "retryGeneratePhoto data = " + retryPhotoResult);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        errorMsg.postValue(new ErrorMsg(code, message));
                        HmLog.logE(TAG + ": retryGeneratePhoto onFail code = " + code + " , message = " + message);
                    }
                });
    }

    public void retryGenerateImage(long profileId) {
        HmLog.logI(TAG, "retryGenerateImage profileId = " + profileId);
        homeUserCase.retryGenerateImage(profileId,
                new DataCallback<RetryImageResult>() {
                    @Override
                    public void onData(RetryImageResult retryImageResult) {
                        HomeViewModel.this.retryImageResult
                                .postValue(retryImageResult);
                        HmLog.logI(TAG, "retryGenerateImage data = " + retryImageResult);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        errorMsg.postValue(new ErrorMsg(code, message));
                        HmLog.logE(TAG + ": retryGenerateImage onFail code = " + code + " , message = " + message);
                    }
                });
    }

    /**
     * 是否允许获取手机状态权限
     */
    public boolean isAllowRequestPhoneStatePermission() {
        return otherUseCase.isAllowRequestPhoneStatePermission();
    }

    /**
     * 设置是否允许获取手机状态权限
     */
    public void setAllowRequestPhoneStatePermission(boolean isAllow) {
        otherUseCase.setAllowRequestPhoneStatePermission(isAllow);
    }

    /**
     * 上报是否安装了某个APP行为
     */
    public void reportInstallBehavior(String extData, String device) {
        // The two nulls and the 1 are passed as they stand. Success stores false and failure
        // stores true in the flag that isReportInstallBehavior returns.
        otherUseCase.reportInstallBehavior(extData, device, null, null, 1, new DataCallback<String>() {
            @Override
            public void onData(String s) {
                otherUseCase.setReportInstallBehavior(false);
            }

            @Override
            public void onFail(int i, String s) {
                otherUseCase.setReportInstallBehavior(true);
            }
        });
    }

    /**
     * 是否上报过安装行为
     */
    public boolean isReportInstallBehavior() {
        return otherUseCase.isReportInstallBehavior();
    }

    @Override
    public void onMessage(ServerMessage message) {
        // The superclass handles the message first; this override only adds the task list refresh.
        super.onMessage(message);
        if (null == message) {
            return;
        }
        Object data = message.data;
        if (null == data) {
            return;
        }
        // data must be a ServerMessageData for this cast to succeed.
        int cmdType = ((ServerMessageData) data).cmdType;
        // Command types 103001 and 103002 post 1 to freshTaskListLiveData, and all other types are
        // ignored here. For example, cmdType 103002 produces one refresh signal.
        switch (cmdType) {
            case 103001:
            case 103002:
                // 给UI层发送刷新通知
                freshTaskListLiveData.postValue(1);
                break;
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Undoes the constructor's registration so the message callbacks stop reaching this
        // instance once it is cleared.
        removeMessageCallback(this);
    }

    /**
     * Lets a caller unregister before onCleared runs.
     */
    public void release() {
        removeMessageCallback(this);
    }
}
