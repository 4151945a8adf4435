/*
 * Drives a photo-mixing screen: it loads scene and rubbing details, uploads a local source image
 * to cos storage, asks the backend to mix it with a scene, reports the mix count, deletes uploaded
 * sources and ticks a cover carousel. Each backend call goes through a use case or repository with
 * a DataCallback, and the callback posts its result to one of the LiveData fields that the screen
 * observes through the getters. Uploading takes two steps chained by callbacks: first an upload
 * URL is fetched for the source's fileKey, then the file is sent there and the same
 * CosUploadSource is posted back. The cos object name stored on the source during the upload is
 * what deleteSource later needs.
 */
package com.privilin.lumos.viewmode;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.cos.CosUploadSource;
import com.privilin.lumos.data.entities.cos.MixPhotoCount;
import com.privilin.lumos.data.entities.cos.parameter.DeleteSourceParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixPhotoCountParameter;
import com.privilin.lumos.data.entities.cos.parameter.MixPhotoParameter;
import com.privilin.lumos.data.entities.cos.parameter.SourceCosUrlParameter;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.parameter.RubbingDetailParameter;
import com.privilin.lumos.data.entities.profile.CosInfo;
import com.privilin.lumos.data.entities.scene.SceneDetail;
import com.privilin.lumos.data.entities.scene.parameter.SceneDetailParameter;
import com.privilin.lumos.util.CosUtil;
import com.privilin.lumos.util.HmLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.data.callback.DataCallback;

import app.profile.create.ProfileService;
import app.profile.create.ProfileServiceImpl;
import photo.PhotoUseCase;
import photo.PhotoUseCaseImpl;
import app.cos3.CosRepository;
import app.cos3.CosRepositoryImpl;
import scene.SceneUseCase;
import scene.SceneUseCaseImpl;

public class PhotoMixerViewMode extends BaseViewMode {

    private static final String TAG = "PhotoMixerViewMode";
    /**
     * Delay in milliseconds before the first cover tick and between each later tick.
     */
    private static final int AUTO_PLAY_COVER_INTERNAL = 5000;


    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posts 1 on each run and reschedules itself, so once started it ticks every 5000 ms until its
     * callbacks are removed; observers see every tick because LiveData notifies even when the
     * value is unchanged.
     */
    private Runnable autoNextCoverRunnable = new Runnable() {
        @Override
        public void run() {
            autoPlayCoverLiveData.postValue(1);
            handler.postDelayed(this, AUTO_PLAY_COVER_INTERNAL);
        }
    };

    /**
     * Each instance builds its own service, use case and repository objects instead of receiving
     * them.
     */
    private ProfileService profileCase = new ProfileServiceImpl();
    private PhotoUseCase photoCase = new PhotoUseCaseImpl();
    private CosRepository cosCase = new CosRepositoryImpl();
    private SceneUseCase sceneCase = new SceneUseCaseImpl();

    private final MutableLiveData<SceneDetail> detailLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> detailFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<CosUploadSource> uploadLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> uploadFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<GeneratedPhoto> mixedLiveData = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mixedFailLiveData = new MutableLiveData<>();
    private final MutableLiveData<MixPhotoCount> mixCountLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> vipLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> autoPlayCoverLiveData = new MutableLiveData<>();

    private MutableLiveData<PhotoRubbingDetail> rubbingDetailLiveData = new MutableLiveData<>();

    /**
     * 上传源cos
     */
    private void getCosUploadUrl(@NonNull CosUploadSource source) {
        // Only the local fileKey is sent; the response decides the cos object name and the URL the
        // file is uploaded to.
        SourceCosUrlParameter parameter = new SourceCosUrlParameter();
        parameter.fileKey = source.fileKey;
        cosCase.getSourceCosUrls(parameter, new DataCallback<List<CosInfo>>() {
            @Override
            public void onData(List<CosInfo> cosInfos) {
                String cosFileKey = null;
                String uploadUrl = null;
                // Only the first CosInfo is used. An empty list, or a first entry with an empty
                // objectName or putUrl, falls through to the fixed error code 100999001 on
                // uploadFailLiveData.
                if (cosInfos.size() > 0) {
                    cosFileKey = cosInfos.get(0).objectName;
                    uploadUrl = cosInfos.get(0).putUrl;
                    HmLog.logI(TAG, "upload file cos name:  " + cosFileKey + "; cos url: " + uploadUrl);
                }
                if (!TextUtils.isEmpty(cosFileKey) && !TextUtils.isEmpty(uploadUrl)) {
                    // The object name is stored on the source before the upload starts, so
                    // deleteSource can remove the cos object even if the upload then fails.
                    source.cosFileKey = cosFileKey;
                    uploadFileToCos(source, cosFileKey, uploadUrl);
                } else {
                    uploadFailLiveData.postValue(getErrorInfo(100999001, null));
                }
            }

            @Override
            public void onFail(int code, String message) {
                HmLog.logI(TAG, "cos upload fail: code = " + code + "; message = " + message);
                uploadFailLiveData.postValue(getErrorInfo(code, message));
            }
        });
    }

    /**
     * 上传文件到cos
     */
    private void uploadFileToCos(@NonNull CosUploadSource source, @NonNull String cosName, @NonNull String uploadUrl) {
        // cosName is not passed on; CosUtil gets only the upload URL and the local file.
        CosUtil.UploadFileToCos(uploadUrl, source.file, new DataCallback<String>() {
            @Override
            public void onData(String callback) {
                HmLog.logI(TAG, "upload success: " + callback);
                // The posted value is the caller's own source object, now carrying cosFileKey,
                // which the observer can use for mixPhoto or deleteSource.
                uploadLiveData.postValue(source);
            }

            @Override
            public void onFail(int code, String message) {
                uploadFailLiveData.postValue(getErrorInfo(code, message));
            }
        });
    }

    /**
     * 检测图片宽高比
     */
    public boolean checkImgSizeRatio(Context context, @NonNull CosUploadSource source) {
        // Dimensions already on the source are used when both are positive; only otherwise is the
        // image opened from its uri to measure it.
        int width = source.width;
        int height = source.height;
        if (width <= 0 || height <= 0) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source.uri))) {
                BitmapFactory.Options optionsReq = new BitmapFactory.Options();
                // Bounds-only decoding reads the header into outWidth and outHeight without
                // allocating pixels, and decodeStream then returns null, so its return value
                // carries nothing.
                optionsReq.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, optionsReq);
                width = optionsReq.outWidth;
                height = optionsReq.outHeight;
            } catch (IOException e) {
                // A uri that cannot be opened counts as an invalid ratio, not as an error.
                return false;
            }
            // An image whose header cannot be read counts as an invalid ratio.
            if (width <= 0 || height <= 0) {
                return false;
            }
        }
        // Float division avoids integer truncation. Example: 1080x1920 gives 0.5625, inside the
        // range, so true; 600x1600 gives 0.375, below the lower bound, so false.
        float sourceRatio = (width * 1.0f) / (height * 1.0f);
        // Both bounds are exclusive, so a ratio exactly equal to either limit is rejected.
        boolean validRadio = sourceRatio > 0.4285714F && sourceRatio < 2.3333333F;
        HmLog.logI(TAG, "sourRadio = " + sourceRatio + "; minRadio=" + 0.4285714F + "; maxRadio=" + 2.3333333F);
        return validRadio;
    }

    public boolean isVipUser() {
        return isVip();
    }

    /**
     * diyRubbing goes into the request as is; a null detail is still posted, so detail observers
     * must handle null.
     */
    public void detail(long sceneId, boolean diyRubbing) {
        SceneDetailParameter parameter = new SceneDetailParameter();
        parameter.sceneId = sceneId;
        parameter.diyRubbing = diyRubbing;
        sceneCase.getSceneDetail(parameter, new DataCallback<SceneDetail>() {
            @Override
            public void onData(SceneDetail detail) {
                if (detail != null) {
                    HmLog.logI(TAG, "cos filter cover data: " + detail);
                } else {
                    HmLog.logI(TAG, "cos filter cover data: null");
                }
                detailLiveData.postValue(detail);
            }

            @Override
            public void onFail(int code, String message) {
                HmLog.logI(TAG, "cos filter cover fail: " + code + ", " + message);
                detailFailLiveData.postValue(getErrorInfo(code, message));
            }
        });
    }

    public void rubbingDetail(long imageId, long batchId) {
        RubbingDetailParameter parameter = new RubbingDetailParameter();
        parameter.imageId = imageId;
        parameter.batchId = batchId;
        photoCase.getRubbingDetail(parameter, new DataCallback<PhotoRubbingDetail>() {
            @Override
            public void onData(PhotoRubbingDetail result) {
                // A null result is logged and not posted, so observers keep the value they last
                // saw.
                if (result == null) {
                    HmLog.logI(TAG, "rubbing detail is null");
                    return;
                }
                rubbingDetailLiveData.postValue(result);
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * 混合
     */
    public void mixPhoto(long sceneId, int mix, String sourceFileKey) {
        MixPhotoParameter parameter = new MixPhotoParameter();
        parameter.sceneId = sceneId;
        parameter.sourceFileKey = sourceFileKey;
        parameter.mix = mix;
        // Code 30105 goes to vipLiveData instead of mixedFailLiveData, so the screen can treat it
        // apart from other mix errors; success goes to mixedLiveData.
        photoCase.mixPhoto(parameter, new DataCallback<GeneratedPhoto>() {
            @Override
            public void onData(GeneratedPhoto photo) {
                mixedLiveData.postValue(photo);
            }

            @Override
            public void onFail(int code, String message) {
                if (code == 30105) {
                    vipLiveData.postValue(1);
                } else {
                    mixedFailLiveData.postValue(getErrorInfo(code, message));
                }
            }
        });
    }

    /**
     * 混合
     */
    public void diyMixPhoto(long sceneId, int mix, String sourceFileKey, String formulaFileKey) {
        // Same request and result routing as mixPhoto, with formulaFileKey added and diy set to
        // true.
        MixPhotoParameter parameter = new MixPhotoParameter();
        parameter.sceneId = sceneId;
        parameter.sourceFileKey = sourceFileKey;
        parameter.formulaFileKey = formulaFileKey;
        parameter.mix = mix;
        parameter.diy = true;
        photoCase.mixPhoto(parameter, new DataCallback<GeneratedPhoto>() {
            @Override
            public void onData(GeneratedPhoto photo) {
                mixedLiveData.postValue(photo);
            }

            @Override
            public void onFail(int code, String message) {
                if (code == 30105) {
                    vipLiveData.postValue(1);
                } else {
                    mixedFailLiveData.postValue(getErrorInfo(code, message));
                }
            }
        });
    }

    /**
     * 可混合图数量
     */
    public void mixCount() {
        MixPhotoCountParameter parameter = new MixPhotoCountParameter();
        // The request is sent with no parameter fields set.
        cosCase.getMixPhotoCount(parameter, new DataCallback<MixPhotoCount>() {
            @Override
            public void onData(MixPhotoCount count) {
                mixCountLiveData.postValue(count);
            }

            @Override
            public void onFail(int code, String message) {
                // Failure is only logged; mixCountLiveData keeps its previous value.
                HmLog.logI(TAG, "get mix count error: " + getError(code, message));
            }
        });
    }

    /**
     * 删除源
     */
    public void deleteSource(@NonNull CosUploadSource source) {
        // A source that never got a cos object name has nothing to delete, so no request is made.
        if (TextUtils.isEmpty(source.cosFileKey)) {
            return;
        }
        DeleteSourceParameter parameter = new DeleteSourceParameter();
        parameter.objectName = source.cosFileKey;
        // The caller gets no result either way; only success is logged.
        cosCase.deleteSource(parameter, new DataCallback<String>() {
            @Override
            public void onData(String response) {
                HmLog.logI(TAG, "delete source success");
            }
            @Override
            public void onFail(int code, String message) {
            }
        });
    }


    // 上传源cos
    public void uploadSource(@NonNull CosUploadSource source) {
        // Starts the two-step upload; the result arrives later on uploadLiveData or
        // uploadFailLiveData, not as a return value.
        getCosUploadUrl(source);
    }

    // 自动滚动
    public void startAutoPlayCover() {
        // Removing pending ticks first keeps repeated starts from running two loops, and restarts
        // the 5000 ms wait from this call.
        handler.removeCallbacks(autoNextCoverRunnable);
        handler.postDelayed(autoNextCoverRunnable, AUTO_PLAY_COVER_INTERNAL);
    }

    public void stopAutoPlayCover() {
        // The runnable reposts itself only while it runs, so once the pending tick is removed
        // nothing more is posted.
        handler.removeCallbacks(autoNextCoverRunnable);
    }

    /**
     * The getters return the mutable instances themselves, so any caller holding one can also post
     * to it.
     */
    public MutableLiveData<SceneDetail> getDetailLiveData() {
        return detailLiveData;
    }

    public MutableLiveData<CosUploadSource> getUploadLiveData() {
        return uploadLiveData;
    }

    public MutableLiveData<GeneratedPhoto> getMixedLiveData() {
        return mixedLiveData;
    }

    public MutableLiveData<ErrorInfo> getUploadFailLiveData() {
        return uploadFailLiveData;
    }

    public MutableLiveData<ErrorInfo> getMixedFailLiveData() {
        return mixedFailLiveData;
    }

    public MutableLiveData<ErrorInfo> getDetailFailLiveData() {
        return detailFailLiveData;
    }

    public MutableLiveData<MixPhotoCount> getMixCountLiveData() {
        return mixCountLiveData;
    }

    public MutableLiveData<Integer> getVipLiveData() {
        return vipLiveData;
    }

    public MutableLiveData<Integer> getAutoPlayCoverLiveData() {
        return autoPlayCoverLiveData;
    }

    public MutableLiveData<PhotoRubbingDetail> getRubbingDetailLiveData() {
        return rubbingDetailLiveData;
    }
}
