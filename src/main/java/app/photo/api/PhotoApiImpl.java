package app.photo.api;

import base.BaseModel;
import gallery2.ResultCallback;
import base.RemoteCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.cos.parameter.MixPhotoParameter;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.Photo;
import com.privilin.lumos.data.entities.photo.PhotoBatch;
import com.privilin.lumos.data.entities.photo.PhotoGenerateProgress;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.photo.PhotoQuotaDetail;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.photo.parameter.PhotoShareParameter;
import com.privilin.lumos.data.entities.photo.parameter.RubbingDetailParameter;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;

import java.io.File;
import java.util.List;

/**
 * Adapts PhotoService's RemoteCallback results to ResultCallback. Every method has the same shape:
 * the service's value goes unchanged to notifyData, and a failure's code and message go to
 * notifyFail, both inherited from BaseModel. Nothing is transformed, cached, validated or retried
 * here, so null or empty results reach the caller exactly as the service produced them.
 */
public class PhotoApiImpl extends BaseModel implements PhotoApi {

    /**
     * Public and non-final, so it can be replaced after construction. Each method reads it at call
     * time, so a swap affects only requests issued afterwards.
     */
    public app.remote.PhotoApi photoService = new app.remote.PhotoApi();

    @Override public void deleteTask(long photoId, ResultCallback<String> callback) {
        // Each request builds a new anonymous RemoteCallback that captures the caller's callback,
        // keeping it reachable for as long as the service holds the wrapper.
        photoService.deleteTask(photoId, new RemoteCallback<String>() {
            @Override public void onData(String t) {
                notifyData(t, callback);
            }

            // Code and message are forwarded without mapping, so callers see the service's own
            // failure codes.
            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void deletePhotos(List<Long> batchIds, ResultCallback<List<Integer>> callback) {
        photoService.batchDeletePhotos(batchIds, new RemoteCallback<List<Integer>>() {
            @Override public void onData(List<Integer> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void starPhoto(long photoId, int status, int page, ResultCallback<String> callback) {
        // Backed by fetchPhotoLink. status and page pass through unchecked.
        photoService.starPhoto(photoId, status, page, new RemoteCallback<String>() {
            @Override public void onData(String t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void listPhotoStreams(int page, int count, String type, List<Long> excludePhotoIds, long excludeType, ResultCallback<Page<PhotoStream>> callback) {
        // Filtered variant keyed by type. listPhotoStreamsByIds uses fetchPhotoStream with an
        // include list instead.
        photoService.listWaterfallPhotos(page, count, type, excludePhotoIds, excludeType, new RemoteCallback<Page<PhotoStream>>() {
            @Override public void onData(Page<PhotoStream> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void listTasks(int page, int count, String type, ResultCallback<Page<TaskInfo>> callback) {
        photoService.getTaskPage(page, count, type, new RemoteCallback<Page<TaskInfo>>() {
            @Override public void onData(Page<TaskInfo> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void generateMixPhoto(MixPhotoParameter photoParameter, ResultCallback<GeneratedPhoto> callback) {
        photoService.generateMixPhoto(photoParameter, new RemoteCallback<GeneratedPhoto>() {

            @Override public void onData(GeneratedPhoto t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void getGenerateProgress(long taskId, ResultCallback<PhotoGenerateProgress> callback) {
        photoService.getGenerateProgress(taskId, new RemoteCallback<PhotoGenerateProgress>() {
            @Override public void onData(PhotoGenerateProgress t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void getPhotoMark(ResultCallback<PhotoMark> callback) {
        photoService.getShareQrcode(new RemoteCallback<PhotoMark>() {
            @Override public void onData(PhotoMark t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void deleteBatch(long photoId, ResultCallback<String> callback) {
        // Backed by fetchPhotoKey, and the code is delivered as the plain String the service
        // returns.
        photoService.deleteBatch(photoId, new RemoteCallback<String>() {
            @Override public void onData(String t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void requestGenerateAuth(long photoId, List<Long> modelIds, long characterId, ResultCallback<String> callback) {
        // Backed by submitPhotoTask. modelIds goes to the service as the same list reference the
        // caller passed.
        photoService.requestGenerateAuth(photoId, modelIds, characterId, new RemoteCallback<String>() {
            @Override public void onData(String t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    /**
     * Overrides bind by position, not name. The six values arrive in PhotoApi's order (photoId,
     * styleId, size, gType, status, characterId) and go to generatePhoto in that same order, so
     * reordering either list changes what the service receives.
     */
    @Override public void generatePhoto(long modelId, long photoId, String width, int height, int length, long seed, ResultCallback<GeneratedPhoto> callback) {
        photoService.generatePhoto(modelId, photoId, width, height, length, seed, new RemoteCallback<GeneratedPhoto>() {
            @Override public void onData(GeneratedPhoto t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void sharePhoto(PhotoShareParameter photoShareParameter, ResultCallback<PhotoMark> callback) {
        photoService.sharePhoto(photoShareParameter, new RemoteCallback<PhotoMark>() {
            @Override public void onData(PhotoMark t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    /**
     * Receives PhotoApi's photoId in this slot and passes it to downloadFileByUrl unchanged.
     */
    @Override public void downloadVideo(String width, ResultCallback<File> callback) {
        photoService.downloadVideo(width, new RemoteCallback<File>() {
            @Override public void onData(File t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void getRubbingDetail(RubbingDetailParameter rubbingDetailParameter, ResultCallback<PhotoRubbingDetail> callback) {
        photoService.getRubbingDetail(rubbingDetailParameter, new RemoteCallback<PhotoRubbingDetail>() {
            @Override public void onData(PhotoRubbingDetail t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void listPhotoStreamsByIds(int page, int count, List<Long> includePhotoIds, List<Long> excludePhotoIds, long excludeType, ResultCallback<Page<PhotoStream>> callback) {
        // Include and exclude lists are both forwarded as given. Nothing here checks whether they
        // overlap or are empty.
        photoService.listPhotoStreams(page, count, includePhotoIds, excludePhotoIds, excludeType, new RemoteCallback<Page<PhotoStream>>() {
            @Override public void onData(Page<PhotoStream> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    /**
     * Bound by position, like generatePhoto. PhotoApi's photoId, characterIds, size, gType,
     * status and styleId reach generatePhotoBatch in that order.
     */
    @Override public void generatePhotoByIds(long modelId, List<Long> photoIds, String width, int height, int length, long seed, ResultCallback<GeneratedPhoto> callback) {
        photoService.generatePhotoByIds(modelId, photoIds, width, height, length, seed, new RemoteCallback<GeneratedPhoto>() {
            @Override public void onData(GeneratedPhoto t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    /**
     * Receives PhotoApi's relativePhotoId and passes it to downloadFile unchanged.
     * downloadVideo uses downloadFileByUrl instead.
     */
    @Override public void downloadImage(String photoId, ResultCallback<File> callback) {
        photoService.downloadImage(photoId, new RemoteCallback<File>() {
            @Override public void onData(File t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void retryPhoto(long photoId, ResultCallback<RetryPhotoResult> callback) {
        photoService.regeneratePhoto(photoId, new RemoteCallback<RetryPhotoResult>() {
            @Override public void onData(RetryPhotoResult t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void getPhotoBatch(long batchId, ResultCallback<PhotoBatch> callback) {
        photoService.queryUserImageList(batchId, new RemoteCallback<PhotoBatch>() {
            @Override public void onData(PhotoBatch t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    /**
     * currentPage and pageSize go through unchecked, so zero or negative values reach the service.
     */
    @Override public void listQuotaDetails(int currentPage, int pageSize, ResultCallback<Page<PhotoQuotaDetail>> callback) {
        photoService.listQuotaDetails(currentPage, pageSize, new RemoteCallback<Page<PhotoQuotaDetail>>() {
            @Override public void onData(Page<PhotoQuotaDetail> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void getProfileCovers(long otherProfileId, ResultCallback<List<ProfileCoverData>> callback) {
        photoService.getProfileCoverInfo(otherProfileId, new RemoteCallback<List<ProfileCoverData>>() {
            @Override public void onData(List<ProfileCoverData> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void listPhotos(int currentPage, int pageSize, ResultCallback<Page<Photo>> callback) {
        // Same paging rule as listQuotaDetails: the values are passed through without bounds
        // checks.
        photoService.listPhotos(currentPage, pageSize, new RemoteCallback<Page<Photo>>() {
            @Override public void onData(Page<Photo> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }
}
