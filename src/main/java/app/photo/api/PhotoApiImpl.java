/*
 * Implements PhotoApi by forwarding each call to the app.remote.PhotoApi held in photoService and
 * routing its RemoteCallback back to the caller's ResultCallback. Every method builds a fresh
 * anonymous RemoteCallback that captures the caller's callback. Its onData passes the value to the
 * inherited notifyData, and its onFail passes the code and message to notifyFail, both from
 * BaseModel. Arguments reach the service unchanged and in the same order, and no method touches
 * any state but photoService. Several methods call a service method with a different name, so
 * follow each body rather than the interface name.
 */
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

public class PhotoApiImpl extends BaseModel implements PhotoApi {

    /**
     * Written with its fully qualified name because its simple name is PhotoApi, the interface
     * this class implements in the same package. One instance is created per PhotoApiImpl and
     * every method uses it. It is public and not final, so assigning it redirects every call.
     */
    public app.remote.PhotoApi photoService = new app.remote.PhotoApi();

    @Override public void deleteTask(long taskId, ResultCallback<String> callback) {
        photoService.deleteTask(taskId, new RemoteCallback<String>() {
            @Override public void onData(String t) {
                // callback is captured by the anonymous class, so Java requires it to stay
                // effectively final, and the parameter is never reassigned in any method here.
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                // The code and message go on exactly as received. Nothing here retries or maps
                // failure codes.
                notifyFail(code, msg, callback);
            }
        });
    }

    /**
     * Forwards to the service's batchDeletePhotos, and the List<Integer> it returns is delivered
     * as is.
     */
    @Override public void deletePhotos(List<Long> imageIds, ResultCallback<List<Integer>> callback) {
        photoService.batchDeletePhotos(imageIds, new RemoteCallback<List<Integer>>() {
            @Override public void onData(List<Integer> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void starPhoto(long imageId, int profileStars, int sceneStars, ResultCallback<String> callback) {
        // profileStars and sceneStars pass through unchecked.
        photoService.starPhoto(imageId, profileStars, sceneStars, new RemoteCallback<String>() {
            @Override public void onData(String t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    /**
     * Calls the service's listWaterfallPhotos, not its listPhotoStreams, with all five paging and
     * filter arguments in interface order.
     */
    @Override public void listPhotoStreams(int pageNum, int pageSize, String sceneType, List<Long> profileIds, long fromId, ResultCallback<Page<PhotoStream>> callback) {
        // Filtered variant keyed by sceneType. listPhotoStreamsByIds uses listPhotoStreams with a
        // sceneIds list instead.
        photoService.listWaterfallPhotos(pageNum, pageSize, sceneType, profileIds, fromId, new RemoteCallback<Page<PhotoStream>>() {
            @Override public void onData(Page<PhotoStream> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    /**
     * Maps to the service's getTaskPage, passing pageNumber first, pageSize second and taskType
     * third.
     */
    @Override public void listTasks(int pageNumber, int pageSize, String taskType, ResultCallback<Page<TaskInfo>> callback) {
        photoService.getTaskPage(pageNumber, pageSize, taskType, new RemoteCallback<Page<TaskInfo>>() {
            @Override public void onData(Page<TaskInfo> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    /**
     * The MixPhotoParameter object goes to the service as the same reference, with no fields read
     * or set here.
     */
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

    /**
     * Makes a single request per call. This class holds no timer or loop, so repeated progress
     * checks depend on the caller calling again.
     */
    @Override public void getGenerateProgress(long batchId, ResultCallback<PhotoGenerateProgress> callback) {
        photoService.getGenerateProgress(batchId, new RemoteCallback<PhotoGenerateProgress>() {
            @Override public void onData(PhotoGenerateProgress t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void getPhotoMark(ResultCallback<PhotoMark> callback) {
        // The interface's getPhotoMark is served by the service's getShareQrcode, which takes only
        // the callback.
        photoService.getShareQrcode(new RemoteCallback<PhotoMark>() {
            @Override public void onData(PhotoMark t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void deleteBatch(long batchId, ResultCallback<String> callback) {
        // The result is delivered as the plain String the service returns.
        photoService.deleteBatch(batchId, new RemoteCallback<String>() {
            @Override public void onData(String t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void requestGenerateAuth(long sceneId, List<Long> profileIds, long originImageId, ResultCallback<String> callback) {
        // profileIds goes to the service as the same list reference the caller passed.
        photoService.requestGenerateAuth(sceneId, profileIds, originImageId, new RemoteCallback<String>() {
            @Override public void onData(String t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    /**
     * Overrides bind by position, not name. The six values arrive in PhotoApi's order (sceneId,
     * profileId, resolution, resultType, imageNumber, originImageId) and go to generatePhoto in
     * that same order, so reordering either list changes what the service receives.
     */
    @Override public void generatePhoto(long sceneId, long profileId, String resolution, int resultType, int imageNumber, long originImageId, ResultCallback<GeneratedPhoto> callback) {
        photoService.generatePhoto(sceneId, profileId, resolution, resultType, imageNumber, originImageId, new RemoteCallback<GeneratedPhoto>() {
            @Override public void onData(GeneratedPhoto t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void sharePhoto(PhotoShareParameter photoShareParameter, ResultCallback<PhotoMark> callback) {
        // The PhotoShareParameter is forwarded untouched, and the PhotoMark result comes back the
        // same way as from getPhotoMark.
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
     * Passes the url to the service's downloadVideo unchanged.
     */
    @Override public void downloadVideo(String url, ResultCallback<File> callback) {
        photoService.downloadVideo(url, new RemoteCallback<File>() {
            @Override public void onData(File t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void getRubbingDetail(RubbingDetailParameter rubbingDetailParameter, ResultCallback<PhotoRubbingDetail> callback) {
        // Same pattern as sharePhoto: one parameter object in, one typed result out, with no
        // checks on either.
        photoService.getRubbingDetail(rubbingDetailParameter, new RemoteCallback<PhotoRubbingDetail>() {
            @Override public void onData(PhotoRubbingDetail t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void listPhotoStreamsByIds(int pageNum, int pageSize, List<Long> profileIds, List<Long> sceneIds, long fromId, ResultCallback<Page<PhotoStream>> callback) {
        // The profile and scene lists are both forwarded as given. Nothing here checks whether
        // they are empty.
        photoService.listPhotoStreams(pageNum, pageSize, profileIds, sceneIds, fromId, new RemoteCallback<Page<PhotoStream>>() {
            @Override public void onData(Page<PhotoStream> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    /**
     * Bound by position, like generatePhoto. PhotoApi's sceneId, profileIds, resolution,
     * resultType, imageNumber and originImageId reach generatePhotoByIds in that order.
     */
    @Override public void generatePhotoByIds(long sceneId, List<Long> profileIds, String resolution, int resultType, int imageNumber, long originImageId, ResultCallback<GeneratedPhoto> callback) {
        photoService.generatePhotoByIds(sceneId, profileIds, resolution, resultType, imageNumber, originImageId, new RemoteCallback<GeneratedPhoto>() {
            @Override public void onData(GeneratedPhoto t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    /**
     * Passes the url to the service's downloadImage unchanged. downloadVideo uses the service's
     * downloadVideo instead.
     */
    @Override public void downloadImage(String url, ResultCallback<File> callback) {
        photoService.downloadImage(url, new RemoteCallback<File>() {
            @Override public void onData(File t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void retryPhoto(long batchId, ResultCallback<RetryPhotoResult> callback) {
        // The interface's retryPhoto maps to the service's regeneratePhoto and sends only the
        // batchId.
        photoService.regeneratePhoto(batchId, new RemoteCallback<RetryPhotoResult>() {
            @Override public void onData(RetryPhotoResult t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void getPhotoBatch(long batchId, ResultCallback<PhotoBatch> callback) {
        // The interface's getPhotoBatch maps to the service's queryUserImageList, which delivers a
        // PhotoBatch for the given batchId.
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
     * pageNum and pageSize go through unchecked, so zero or negative values reach the service.
     */
    @Override public void listQuotaDetails(int pageNum, int pageSize, ResultCallback<Page<PhotoQuotaDetail>> callback) {
        photoService.listQuotaDetails(pageNum, pageSize, new RemoteCallback<Page<PhotoQuotaDetail>>() {
            @Override public void onData(Page<PhotoQuotaDetail> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void getProfileCovers(long batchId, ResultCallback<List<ProfileCoverData>> callback) {
        // Maps to the service's getProfileCoverInfo, and the returned list is delivered without
        // paging or filtering.
        photoService.getProfileCoverInfo(batchId, new RemoteCallback<List<ProfileCoverData>>() {
            @Override public void onData(List<ProfileCoverData> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }

    @Override public void listPhotos(int pageNum, int pageSize, ResultCallback<Page<Photo>> callback) {
        // One of the few methods whose service call has the same name, passing pageNum and
        // pageSize through unchecked like listQuotaDetails.
        photoService.listPhotos(pageNum, pageSize, new RemoteCallback<Page<Photo>>() {
            @Override public void onData(Page<Photo> t) {
                notifyData(t, callback);
            }

            @Override public void onFail(int code, String msg) {
                notifyFail(code, msg, callback);
            }
        });
    }
}
