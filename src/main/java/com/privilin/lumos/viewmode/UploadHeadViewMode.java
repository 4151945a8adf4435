/*
 * Backs a profile-photo upload screen. It loads the profile config on ON_CREATE and lists a
 * profile's sources. It uploads each file either through COS (fetch COS info, PUT the file, then
 * ask the server to process it) or through a single legacy upload call. It polls source states on
 * a three-second timer and requests normal training or pro authorization. Every result leaves
 * through a MutableLiveData via postValue, so callbacks may arrive on any thread.
 * startSourceStateCheckTask must run before any tick is posted, and the timer is torn down on
 * ON_DESTROY.
 */
package com.privilin.lumos.viewmode;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.UploadSource;
import com.privilin.lumos.util.CosUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.CallbackCountdownTimer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.callback.DataCallback;
import app.config.ConfigStore;
import app.config.DefaultConfigStore;
import countdown.CountdownListener;
import app.profile.create.ProfileCreateQueue;
import app.profile.create.ProfileCreateQueue.TriggerListener;
import app.profile.create.ProfileService;
import app.profile.create.ProfileServiceImpl;
import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

public class UploadHeadViewMode extends BaseViewMode implements TriggerListener, CountdownListener, LifecycleObserver {

    private static final String TAG = UploadHeadViewMode.class.getSimpleName();

    /**
     * Keyed by fileKey and replaced as a whole on every successful uploadSourceState response,
     * never edited in place.
     */
    private HashMap<String, ProfileSource> stateMap = new HashMap<>();

    private ConfigStore configUseCase = new DefaultConfigStore();
    private ProfileService profileUseCase = new ProfileServiceImpl();
    private DataRepository userUseCase = new DataRepositoryImpl();
    /**
     * The constructor registers this object with the queue, so batches from it arrive in
     * onTrigger.
     */
    private ProfileCreateQueue queue = new ProfileCreateQueue();

    private MutableLiveData<ProfileConfig> profileConfigLiveData;
    private MutableLiveData<List<UploadSource>> uploadTriggerLiveData;

    private MutableLiveData<String> sourceUploadLiveData;
    private MutableLiveData<ErrorInfo> sourceUploadFailLiveData;
    private MutableLiveData<String> checkStateLiveData;

    private MutableLiveData<List<ProfileSource>> sourceLiveData;

    private MutableLiveData<Map<String, ProfileSource>> stateUpdateLiveData;

    private MutableLiveData<String> trainLiveData;
    private MutableLiveData<ErrorInfo> trainFailLiveData;

    /**
     * Null means no polling is running; startSourceStateCheckTask creates it and
     * stopSourceStateCheckTask clears it, which lets polling be started again later.
     */
    private CallbackCountdownTimer sourceStateChecker;

    public UploadHeadViewMode() {
        // Registers this object as the queue's listener before any other setup, so onTrigger can
        // fire.
        queue.setService(this);

        profileConfigLiveData = new MutableLiveData<>();
        uploadTriggerLiveData = new MutableLiveData<>();


        sourceUploadLiveData = new MutableLiveData<>();
        sourceUploadFailLiveData = new MutableLiveData<>();
        checkStateLiveData = new MutableLiveData<>();

        sourceLiveData = new MutableLiveData<>();

        stateUpdateLiveData = new MutableLiveData<>();

        trainLiveData = new MutableLiveData<>();
        trainFailLiveData = new MutableLiveData<>();

        // These fields are declared final further down, so Java requires them to be assigned here
        // in the constructor.
        normalTrainLiveData = new MutableLiveData<>();
        normalTrainFailLiveData = new MutableLiveData<>();

        trainProfileAuthPassLiveData = new MutableLiveData<>();
        trainProfileAuthFailLiveData = new MutableLiveData<>();

        paymentLiveData = new MutableLiveData<>();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void profileConfig() {
        // A failed load is ignored, so profileConfigLiveData then never receives a value and
        // observers keep waiting.
        configUseCase.loadProfileConfig(new DataCallback<ProfileConfig>() {
            @Override
            public void onData(ProfileConfig data) {
                profileConfigLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    @Override
    public void onTrigger(List<UploadSource> sources) {
        // Passes the queued batch to observers unchanged; nothing here starts an upload.
        uploadTriggerLiveData.postValue(sources);
    }

    /**
     * 各状态资源的分布情况
     *
     * @param id
     * @param style
     */
    public void sourceData(long id, String style) {
        // Failure is silent: sourceLiveData keeps its last list, or none.
        profileUseCase.listProfileSources(id, style, new DataCallback<List<ProfileSource>>() {
            @Override
            public void onData(List<ProfileSource> data) {
                sourceLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }


    public void uploadProfileSourceByCos(final UploadSource source, final long id, final String style) {
        // source.file must be non-null, since the log line dereferences it before any request is
        // made.
        HmLog.logI(TAG, "upload file cos: " + source.file.getName() + "; file key: " + source.fileKey);
        profileUseCase.fetchCosInfo(id, source.fileKey, new DataCallback<List<CosInfo>>() {
            @Override
            public void onData(List<CosInfo> cosInfos) {
                // Only the first CosInfo is used. An empty list leaves CosName and CosUrl as they
                // were, possibly null, and the PUT in uploadFileToCos is still attempted with
                // them.
                if (cosInfos.size() > 0) {
                    source.CosName = cosInfos.get(0).objectName;
                    source.CosUrl = cosInfos.get(0).putUrl;
                }
                HmLog.logI(TAG, "upload file cos  cosname:  " + source.CosName + "; cos url: " + source.CosUrl);
                // The order is fetch COS info, then PUT the file, then process the uploaded image.
                // The fileKey is posted as success only after the last step succeeds.
                uploadFileToCos(source, style, id);
            }

            @Override
            public void onFail(int code, String message) {
                // A failed COS-info fetch ends the chain here; neither the PUT nor the processing
                // request is made.
                HmLog.logI(TAG, "cos upload fail: code = " + code + "; message = " + message);
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = code;
                errorInfo.message = message;
                sourceUploadFailLiveData.postValue(errorInfo);
            }
        });
    }


    /**
     * A failure in either the file upload or the processing request posts to the same fail
     * LiveData. The error carries no fileKey, so observers cannot tell which source failed.
     */
    private void uploadFileToCos(final UploadSource source, final String style, final long profileId) {
        CosUtil.UploadFileToCos(source.CosUrl, source.file, new DataCallback<String>() {
            @Override
            public void onData(String s) {
                // Processing refers to the object by CosName, so it only matches the file just PUT
                // when the earlier COS-info step filled CosName.
                profileUseCase.processUploadedImages(profileId, style, source.CosName, new DataCallback<String>() {
                    @Override
                    public void onData(String urlData) {
                        sourceUploadLiveData.postValue(source.fileKey);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.code = code;
                        errorInfo.message = message;
                        sourceUploadFailLiveData.postValue(errorInfo);
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = code;
                errorInfo.message = message;
                sourceUploadFailLiveData.postValue(errorInfo);
            }
        });
    }


    public void uploadProfileSource(final UploadSource source, long profileId, String style) {
        // This single-call path posts to the same success and failure LiveData as the COS path, so
        // observers cannot tell which path produced a result.
        HmLog.logI(TAG, "upload file: " + source.file.getName() + "; file key: " + source.fileKey);
        profileUseCase.uploadFileLegacy(source.file, source.fileKey, profileId, style, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                sourceUploadLiveData.postValue(source.fileKey);
            }

            @Override
            public void onFail(int code, String message) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.code = code;
                errorInfo.message = message;
                sourceUploadFailLiveData.postValue(errorInfo);
            }
        });
    }


    public void uploadSourceState(long profileId, String style) {
        // The same request as sourceData, but the result is indexed by fileKey for state updates
        // rather than posted as a list.
        profileUseCase.listProfileSources(profileId, style, new DataCallback<List<ProfileSource>>() {
            @Override
            public void onData(List<ProfileSource> listSource) {
                // A fresh map holds only the latest server list. If two sources
                // share a fileKey, the later one wins.
                HashMap<String, ProfileSource> latest = new HashMap<>();
                for (ProfileSource source : listSource) {
                    latest.put(source.fileKey, source);
                }
                stateMap = latest;
                // Each response posts its own map instance, which is not modified afterwards.
                stateUpdateLiveData.postValue(latest);
            }

            // On failure, stateMap and stateUpdateLiveData keep the previous response's map.
            @Override
            public void onFail(int code, String message) {

            }
        });
    }


    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long time) {
        // Posts the remaining milliseconds as a decimal string, for example 5000 becomes "5000";
        // the value only signals that three seconds have passed.
        checkStateLiveData.postValue(String.valueOf(time));
    }

    public void deleteUploadSource(String fileKey) {
        // No LiveData reports the outcome. Success is only logged and failure is ignored, so the
        // screen must drop the item itself.
        profileUseCase.deleteSourceImage(fileKey, new DataCallback<String>() {
            @Override
            public void onData(String s) {
                HmLog.logI(TAG, "source deleted: " + fileKey);
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }


    private final MutableLiveData<String> normalTrainLiveData;
    private final MutableLiveData<ErrorInfo> normalTrainFailLiveData;

    public MutableLiveData<String> getNormalTrainLiveData() {
        return normalTrainLiveData;
    }

    public MutableLiveData<ErrorInfo> getNormalTrainFailLiveData() {
        return normalTrainFailLiveData;
    }

    public void trainNormal(long profileId) {
        profileUseCase.trainProfile(profileId, Profile.NORMAL, new DataCallback<Profile>() {
            @Override
            public void onData(Profile data) {
                // An empty string is posted purely as a success signal; the returned Profile is
                // discarded.
                normalTrainLiveData.postValue("");
            }

            @Override
            public void onFail(int code, String message) {
                // TextUtils.isEmpty already treats null as empty, so a null or empty message is
                // reported as "". The failure code is sent separately through getNormalError.
                report("B1001-310", String.valueOf(1), (message == null || TextUtils.isEmpty(message)) ? "" : message);
                normalTrainFailLiveData.postValue(getNormalError(code, message));
            }
        });
    }


    //请求状态为付费
    private final MutableLiveData<String> trainProfileAuthPassLiveData;
    //请求状态为失败
    private final MutableLiveData<ErrorInfo> trainProfileAuthFailLiveData;
    //列表中请求过来的实况人像需要跳转至付费界面
    private final MutableLiveData<Integer> paymentLiveData;

    public MutableLiveData<Integer> getPaymentLiveData() {
        return paymentLiveData;
    }

    public MutableLiveData<String> getTrainProfileAuthPassLiveData() {
        return trainProfileAuthPassLiveData;
    }

    public MutableLiveData<ErrorInfo> getTrainProfileAuthFailLiveData() {
        return trainProfileAuthFailLiveData;
    }

    public void authProProfile(long profileId) {
        // Authorization is requested for the PRO tier, unlike trainNormal, which trains with
        // Profile.NORMAL.
        profileUseCase.authorizeTrain(profileId, Profile.PRO, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                // null is the success signal, so observers must not expect a payload.
                trainProfileAuthPassLiveData.postValue(null);

            }

            @Override
            public void onFail(int code, String message) {
                // Code 30050 goes to paymentLiveData with the value 1 instead of the failure
                // LiveData; every other code becomes an ErrorInfo via getErrorInfo.
                if (code == 30050){
                    paymentLiveData.postValue(1);
                }else {
                    trainProfileAuthFailLiveData.postValue(getErrorInfo(code, message));
                }
            }
        });

    }

    public boolean isNewUser() {
        return userUseCase.isNewUserOrderAvailable();
    }

    public MutableLiveData<List<ProfileSource>> getSourceLiveData() {
        return sourceLiveData;
    }

    public MutableLiveData<String> getSourceUploadLiveData() {
        return sourceUploadLiveData;
    }

    public MutableLiveData<ErrorInfo> getSourceUploadFailLiveData() {
        return sourceUploadFailLiveData;
    }

    public MutableLiveData<String> getCheckStateLiveData() {
        return checkStateLiveData;
    }

    public MutableLiveData<Map<String, ProfileSource>> getStateUpdateLiveData() {
        return stateUpdateLiveData;
    }

    public List<UploadSource> wrapSource(List<ProfileSource> sources) {
        // Converts server records into UploadSource items in the same order, each with source set
        // to 1 and the server imageUrl as its gallery URI. For example, state "DETECT_FAILED" with
        // reason "blurred" yields state 5 and errorInfo.message "blurred", while "CREATED" yields
        // state 3 with no errorInfo.
        List<UploadSource> uploadSources = new ArrayList<>();
        for (ProfileSource source : sources) {
            UploadSource uploadSource = new UploadSource();
            uploadSource.source = 1;
            // A null state throws a NullPointerException inside checkSourceState, because it
            // switches on the string.
            uploadSource.state = checkSourceState(source.state);
            uploadSource.fileKey = source.fileKey;
            uploadSource.galleryImage = new GalleryImage();
            uploadSource.galleryImage.uri = source.imageUrl;
            // Only state 5 (a detection failure) carries the server's reason, so errorInfo stays
            // null for every other state.
            if (uploadSource.state == 5) {
                uploadSource.errorInfo = new ErrorInfo();
                uploadSource.errorInfo.message = source.reason;
            }
            uploadSources.add(uploadSource);
        }
        return uploadSources;
    }

    public void startSourceStateCheckTask() {
        // A second call while polling is running does nothing, so only one timer ever ticks.
        if (sourceStateChecker != null) return;

        // Ticks every 3000 ms toward a Long.MAX_VALUE total, which effectively polls until
        // stopped.
        sourceStateChecker = new CallbackCountdownTimer(Long.MAX_VALUE, 3 * 1000);
        sourceStateChecker.setListener(this);
        sourceStateChecker.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stopSourceStateCheckTask() {
        if (sourceStateChecker != null) {
            // The listener is detached before cancel so that no tick reaches a destroyed view
            // model, and clearing the field allows a fresh start.
            sourceStateChecker.setListener(null);
            sourceStateChecker.cancel();
            sourceStateChecker = null;
        }
    }

    // Maps a server-side source state to the upload state code used by UploadSource
    public int checkSourceState(String state) {
        int result = 4;
        // Any string other than the three listed maps to 4, unknown values included; for example
        // "DETECT_SUBMIT_FAILED" gives 5 and "DONE" gives 4. A null state throws a
        // NullPointerException.
        switch (state) {
            case "CREATED":
                result = 3;
                break;
            case "DETECT_FAILED":
            case "DETECT_SUBMIT_FAILED":
                result = 5;
                break;
        }
        return result;
    }
}
