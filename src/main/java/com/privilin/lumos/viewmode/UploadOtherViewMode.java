/*
 * A view model that uploads gallery images as profile sources, deletes them, polls their
 * processing state and starts pro training. Local images become UploadSource items through
 * wrapData, and server items through wrapSource. Items go into a ProfileCreateQueue, which hands
 * batches back through onTrigger to uploadTriggerLiveData; observers then upload each item and
 * report completion with popUploadQueue. A repeating countdown timer posts to checkStateLiveData
 * only after the previous uploadSourceState query has answered. Failed deletions collect in
 * deleteSourceFailCache and are retried before the next legacy upload.
 */
package com.privilin.lumos.viewmode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.config.ProfileConfig;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.ProfileSource;
import com.privilin.lumos.data.entities.profile.UploadProgress;
import com.privilin.lumos.data.entities.profile.UploadSource;
import com.privilin.lumos.util.CosUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.view.CallbackCountdownTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.callback.DataCallback;
import app.config.ConfigStore;
import app.config.DefaultConfigStore;
import app.profile.create.ProfileCreateQueue;
import app.profile.create.ProfileService;
import app.profile.create.ProfileServiceImpl;
import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

import countdown.CountdownListener;

/**
 * Implements TriggerListener so the queue can deliver ready batches, and CountdownListener so the
 * state-check timer can call onTick.
 */
public class UploadOtherViewMode extends BaseViewMode implements ProfileCreateQueue.TriggerListener, CountdownListener {

    /**
     * Filled by each uploadSourceState poll, which keeps it apart from sourceLiveData, the one-off
     * listing from remoteSourceData.
     */
    private final MutableLiveData<List<ProfileSource>> updateStateLiveData = new MutableLiveData<>();

    private static final String TAG = UploadOtherViewMode.class.getSimpleName();
    /**
     * Null while polling is stopped; a non-null value also keeps startSourceStateCheckTask from
     * creating a second timer.
     */
    private CallbackCountdownTimer sourceStateChecker;
    /**
     * False while a listProfileSources call from uploadSourceState is in flight; onTick posts only
     * when it is true, so state queries never overlap.
     */
    private boolean LastCheckHasResult = false;
    /**
     * File keys whose deletion failed; checkDeleteFailSource retries them and
     * clearSourceDeleteFailCache discards them.
     */
    private List<String> deleteSourceFailCache = new ArrayList<>();

    private final ConfigStore configUseCase;
    private final ProfileService profileUseCase;
    private final DataRepository userUseCase;
    private final ProfileCreateQueue queue;

    private final MutableLiveData<ProfileConfig> profileConfigLiveData;
    private final MutableLiveData<List<UploadSource>> uploadTriggerLiveData;
    private final MutableLiveData<String> sourceUploadLiveData;
    private final MutableLiveData<String> sourceUploadFailLiveData;
    private final MutableLiveData<String> sourceDeleteLiveData;
    private final MutableLiveData<String> sourceDeleteErrorLiveData;
    private final MutableLiveData<UploadProgress> uploadProgressLiveData;
    private final MutableLiveData<String> checkStateLiveData;
    private final MutableLiveData<List<ProfileSource>> sourceLiveData;
    private final MutableLiveData<String> trainLiveData;
    private final MutableLiveData<ErrorInfo> trainFailLiveData;
    private final MutableLiveData<Integer> paymentLiveData;
    private final MutableLiveData<List<UploadSource>> redundantSourceCleanLiveData;

    public UploadOtherViewMode() {
        configUseCase = new DefaultConfigStore();
        profileUseCase = new ProfileServiceImpl();
        userUseCase = new DataRepositoryImpl();
        queue = new ProfileCreateQueue();
        // Registers this instance with the queue, which is how onTrigger receives batches.
        queue.setService(this);

        profileConfigLiveData = new MutableLiveData<>();
        uploadTriggerLiveData = new MutableLiveData<>();
        sourceUploadLiveData = new MutableLiveData<>();
        sourceUploadFailLiveData = new MutableLiveData<>();
        sourceDeleteLiveData = new MutableLiveData<>();
        sourceDeleteErrorLiveData = new MutableLiveData<>();
        uploadProgressLiveData = new MutableLiveData<>();
        checkStateLiveData = new MutableLiveData<>();
        sourceLiveData = new MutableLiveData<>();
        trainLiveData = new MutableLiveData<>();
        trainFailLiveData = new MutableLiveData<>();
        paymentLiveData = new MutableLiveData<>();
        redundantSourceCleanLiveData = new MutableLiveData<>();
    }

    /**
     * Batch-deletes the given keys. A null or empty list sends no request. Success is silent; on
     * failure the whole list is added to deleteSourceFailCache for a later retry.
     */
    public void cleanErrorSource(List<String> fileKeys) {
        if (fileKeys == null || fileKeys.isEmpty()) {
            return;
        }
        profileUseCase.batchDeleteSourceImages(fileKeys, new DataCallback<String>() {
            @Override
            public void onData(String data) {

            }

            @Override
            public void onFail(int code, String message) {
                deleteSourceFailCache.addAll(fileKeys);
            }
        });
    }

    /**
     * Posts the same sources list whether the batch delete succeeds or fails, so observers go on
     * either way. Sources is not checked against fileKeys and is only echoed back.
     */
    public void cleanRedundantSource(List<String> fileKeys, List<UploadSource> sources) {
        if (fileKeys == null || fileKeys.isEmpty()) {
            return;
        }
        profileUseCase.batchDeleteSourceImages(fileKeys, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                redundantSourceCleanLiveData.postValue(sources);
            }

            @Override
            public void onFail(int code, String message) {
                redundantSourceCleanLiveData.postValue(sources);
            }
        });
    }

    public void clearQueue() {
        queue.reset();
    }

    public void clearSourceDeleteFailCache() {
        deleteSourceFailCache.clear();
    }

    /**
     * Retries earlier failed deletions. The cache is copied and then cleared before
     * cleanErrorSource runs. This keeps the clear from emptying the list being sent, and lets a
     * fresh failure add the keys back to an empty cache without duplicating them.
     */
    private void checkDeleteFailSource() {
        if (deleteSourceFailCache.isEmpty()) {
            return;
        }
        HmLog.logI(TAG, "has delete fail source");
        List<String> sources = new ArrayList<>(deleteSourceFailCache);
        deleteSourceFailCache.clear();
        cleanErrorSource(sources);
        HmLog.logI(TAG, "to delete source");
    }

    /**
     * Success is reported only after both the COS upload and the processing request succeed. A
     * failure in either step posts the fileKey to sourceUploadFailLiveData.
     */
    private void uploadFileToCos(UploadSource source, final String type, final long profileId) {
        // Sends the file to the upload URL that uploadProfileSourceByCos stored in CosUrl. If
        // fetchCosInfo returned no entries, CosUrl still holds whatever value it had before.
        CosUtil.UploadFileToCos(source.CosUrl, source.file, new DataCallback<String>() {
            @Override
            public void onData(String data) {

                // Second step: tells the server to process the stored object, identified by
                // CosName, for this profile and type.
                profileUseCase.processUploadedImages(profileId, type, source.CosName, new DataCallback<String>() {
                    @Override
                    public void onData(String data) {
                        sourceUploadLiveData.postValue(source.fileKey);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        sourceUploadFailLiveData.postValue(source.fileKey);
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
                sourceUploadFailLiveData.postValue(source.fileKey);
            }
        });
    }

    public void cancelUploadSources(String fileKey) {
        profileUseCase.cancelUpload(fileKey);
    }

    /**
     * Maps a server state to UploadSource.state: "CREATED" gives 3, "DETECT_SUBMIT_FAILED" or
     * "DETECT_FAILED" gives 5, and any other text gives 4. For example, "DETECT_FAILED" yields 5,
     * which wrapSource turns into an entry with an error. State must not be null, because a switch
     * on a null String throws.
     */
    public int checkSourceState(String state) {
        switch (state) {
            case "CREATED":
                return 3;
            case "DETECT_SUBMIT_FAILED":
            case "DETECT_FAILED":
                return 5;
            default:
                return 4;
        }
    }

    public void deleteUploadSource(String fileKey) {
        // TextUtils.isEmpty already returns true for null, so both null and "" return here without
        // a request.
        if (fileKey == null || TextUtils.isEmpty(fileKey)) {
            return;
        }

        profileUseCase.deleteSourceImage(fileKey, new DataCallback<String>() {
            @Override
            public void onFail(int code, String message) {
                // A failed key is both reported and cached, so the next uploadProfileSource call
                // tries to delete it again through cleanErrorSource.
                sourceDeleteErrorLiveData.postValue(fileKey);
                deleteSourceFailCache.add(fileKey);
            }

            @Override
            public void onData(String data) {
                HmLog.logI(TAG, "source deleted: " + fileKey);
                sourceDeleteLiveData.postValue(fileKey);
            }
        });
    }

    public MutableLiveData<String> getCheckStateLiveData() {
        return checkStateLiveData;
    }

    public MutableLiveData<Integer> getPaymentLiveData() {
        return paymentLiveData;
    }

    public MutableLiveData<ProfileConfig> getProfileConfigLiveData() {
        return profileConfigLiveData;
    }


    public MutableLiveData<List<UploadSource>> getRedundantSourceCleanLiveData() {
        return redundantSourceCleanLiveData;
    }

    public MutableLiveData<String> getSourceDeleteErrorLiveData() {
        return sourceDeleteErrorLiveData;
    }

    public MutableLiveData<String> getSourceDeleteLiveData() {
        return sourceDeleteLiveData;
    }

    public MutableLiveData<List<ProfileSource>> getSourceLiveData() {
        return sourceLiveData;
    }

    public MutableLiveData<String> getSourceUploadFailLiveData() {
        return sourceUploadFailLiveData;
    }

    public MutableLiveData<String> getSourceUploadLiveData() {
        return sourceUploadLiveData;
    }

    public MutableLiveData<ErrorInfo> getTrainFailLiveData() {
        return trainFailLiveData;
    }

    public MutableLiveData<String> getTrainLiveData() {
        return trainLiveData;
    }

    public MutableLiveData<List<ProfileSource>> getUpdateStateLiveData() {
        return updateStateLiveData;
    }

    public MutableLiveData<UploadProgress> getUploadProgressLiveData() {
        return uploadProgressLiveData;
    }

    public MutableLiveData<List<UploadSource>> getUploadTriggerLiveData() {
        return uploadTriggerLiveData;
    }

    public boolean isNewUser() {
        return userUseCase.isNewUserOrderAvailable();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 上次状态查询返回后才发出新的检查
        if (LastCheckHasResult) {
            // The remaining time is posted as text. Ticks that arrive while a query is still
            // pending are dropped, not queued.
            checkStateLiveData.postValue(String.valueOf(millisUntilFinished));
        }
    }

    @Override
    public void onTrigger(List<UploadSource> sources) {
        HmLog.logI(TAG, "onTrigger  size = " + sources.size());
        // Uses setValue, not postValue, so the batch is delivered at once and the caller must be
        // on the main thread. A null list would throw at sources.size() above.
        uploadTriggerLiveData.setValue(sources);
    }

    /**
     * Synchronized so that concurrent completion reports reach queue.onUploadFinished one at a
     * time. A null source is ignored.
     */
    public synchronized void popUploadQueue(UploadSource source) {
        if (source == null) {
            return;
        }
        queue.onUploadFinished(source);
    }

    /**
     * Loads the profile config into profileConfigLiveData. A failure posts nothing, so observers
     * keep the previous value.
     */
    public void profileConfig() {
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

    /**
     * A null or empty list is ignored; otherwise the items are handed to queue.enqueue.
     */
    public void pushUploadQueue(List<UploadSource> sources) {
        if (sources == null || sources.isEmpty()) {
            return;
        }
        queue.enqueue(sources);
    }

    /**
     * One-off listing of a profile's sources into sourceLiveData. On failure nothing is posted.
     */
    public void remoteSourceData(long profileId, String typeName) {
        profileUseCase.listProfileSources(profileId, typeName, new DataCallback<List<ProfileSource>>() {
            @Override
            public void onData(List<ProfileSource> data) {
                sourceLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * The given count becomes the queue's maximum concurrency.
     */
    public void setQueueTriggerTimes(int times) {
        HmLog.logI(TAG, "set queue trigger times: " + times);
        queue.setMaxConcurrent(times);
    }

    public void startSourceStateCheckTask() {
        if (sourceStateChecker != null) {
            return;
        }

        // Starting with true lets the first tick post right away, since no query is pending yet.
        LastCheckHasResult = true;
        // Ticks every 2000 + 1000 = 3000 ms over a duration of Long.MAX_VALUE, so polling runs
        // until stopSourceStateCheckTask is called.
        sourceStateChecker = new CallbackCountdownTimer(Long.MAX_VALUE, 2000 + 1000);
        sourceStateChecker.setListener(this);
        sourceStateChecker.start();
    }

    public void stopSourceStateCheckTask() {
        if (sourceStateChecker != null) {
            // The listener is detached before cancel so that no tick already on its way reaches
            // this instance. Setting the field to null lets a later start build a new timer.
            sourceStateChecker.setListener(null);
            sourceStateChecker.cancel();
            sourceStateChecker = null;
        }
    }

    /**
     * Requests Profile.PRO training and reports the event "B1001-310" for both outcomes. Success
     * posts an empty string as a plain signal.
     */
    public void trainPro(long profileId) {
        profileUseCase.trainProfile(profileId, Profile.PRO, new DataCallback<Profile>() {
            @Override
            public void onData(Profile data) {
                report("B1001-310", String.valueOf(1));
                trainLiveData.postValue("");
            }

            @Override
            public void onFail(int code, String message) {
                report("B1001-310", String.valueOf(1), TextUtils.isEmpty(message) ? "" : message);
                // Code 30050 goes to paymentLiveData with the value 1; every other failure becomes
                // an ErrorInfo on trainFailLiveData.
                if (code == 30050) {
                    paymentLiveData.postValue(1);
                } else {
                    trainFailLiveData.postValue(getNormalError(code, message));
                }
            }
        });
    }

    public void triggerUploadQueue() {
        queue.triggerReady();
    }

    public void uploadProfileSource(UploadSource source, long profileId, String type) {
        HmLog.logI(TAG, "upload file: " + source.file.getName() + "; file key: " + source.fileKey);
        // Retries cached failed deletions before starting this upload.
        checkDeleteFailSource();
        profileUseCase.uploadFileLegacy(source.file, source.fileKey, profileId, type, new DataCallback<String>() {
            @Override
            public void onData(String data) {
                sourceUploadLiveData.postValue(source.fileKey);
            }

            @Override
            public void onFail(int code, String message) {
                HmLog.logI(TAG, "upload onFail: " + source.file.getName() + Thread.currentThread().getName());
                // Failure is delivered by posting setValue to the main looper. postValue keeps
                // only the last of several quick posts, but this path delivers each failing
                // fileKey separately; success above uses postValue.
                Handler foregroundHandler = new Handler(Looper.getMainLooper());
                foregroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sourceUploadFailLiveData.setValue(source.fileKey);
                    }
                });
            }
        });
    }

    /**
     * Three steps: fetch upload info for the key, put the file with uploadFileToCos, then ask the
     * server to process it. A failure at any step posts the fileKey to sourceUploadFailLiveData.
     */
    public void uploadProfileSourceByCos(UploadSource source, long profileId, String type) {
        HmLog.logI(TAG, "upload file cos: " + source.file.getName() + "; file key: " + source.fileKey);
        profileUseCase.fetchCosInfo(profileId, source.fileKey, new DataCallback<List<CosInfo>>() {
            @Override
            public void onData(List<CosInfo> data) {
                // Only the first CosInfo entry is used. An empty list skips the assignment but
                // still goes on to the upload.
                if (data.size() > 0) {
                    source.CosName = data.get(0).objectName;
                    source.CosUrl = data.get(0).putUrl;
                }
                HmLog.logI(TAG, "upload file cos  cosname:  " + source.CosName + "; cos url: " + source.CosUrl);
                uploadFileToCos(source, type, profileId);
            }

            @Override
            public void onFail(int code, String message) {
                sourceUploadFailLiveData.postValue(source.fileKey);
            }
        });
    }

    public void uploadSourceState(long profileId, String typeName) {
        // Cleared before the request so that onTick stays silent until it answers. Both callbacks
        // set it back to true, so polling resumes even after a failure.
        LastCheckHasResult = false;

        profileUseCase.listProfileSources(profileId, typeName, new DataCallback<List<ProfileSource>>() {
            @Override
            public void onData(List<ProfileSource> data) {
                LastCheckHasResult = true;
                updateStateLiveData.postValue(data);
            }

            @Override
            public void onFail(int code, String message) {
                LastCheckHasResult = true;
            }
        });
    }

    /**
     * Wraps local gallery images as new items with source 2 and state 1, each with a fresh
     * UploadProgress. File keys are the current time plus the item's index. For example, if
     * currentTimeMillis is 5000, three images get "5000", "5001" and "5002", so keys are unique
     * within one call.
     */
    public List<UploadSource> wrapData(List<GalleryImage> sources) {
        List<UploadSource> result = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        for (GalleryImage image : sources) {
            UploadSource source = new UploadSource();
            source.source = 2;
            source.state = 1;
            source.file = new File(image.filePath);
            source.fileKey = String.valueOf(currentTimeMillis);
            source.uploadProgress = new UploadProgress();
            source.galleryImage = image;

            result.add(source);
            currentTimeMillis++;
        }
        return result;
    }

    /**
     * Wraps server sources as items with source 1, a state from checkSourceState and a
     * GalleryImage that carries only the image URL. Only state 5 gets an ErrorInfo, holding the
     * server's reason.
     */
    public List<UploadSource> wrapSource(List<ProfileSource> data) {
        List<UploadSource> result = new ArrayList<>();
        for (ProfileSource source : data) {
            UploadSource wrapSource = new UploadSource();
            wrapSource.source = 1;
            wrapSource.state = checkSourceState(source.state);
            wrapSource.fileKey = source.fileKey;
            GalleryImage image = new GalleryImage();
            image.uri = source.imageUrl;
            wrapSource.galleryImage = image;
            if (wrapSource.state == 5) {
                wrapSource.errorInfo = new ErrorInfo();
                wrapSource.errorInfo.message = source.reason;
            }

            result.add(wrapSource);
        }
        return result;
    }
}
