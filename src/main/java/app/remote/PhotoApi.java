/*
 * Gives callers the photo feature's remote operations through RemoteCallback arguments: paging
 * photos, streams, quotas and tasks; starting generation and reading its progress; downloading
 * media; deleting; sharing; and starring. Every call reads the shared repository field when it
 * runs, so no method returns a value, and results reach the caller only when the repository
 * reports back. No argument is validated in this class; ranges, empty lists and zero ids are all
 * left to the repository, and that field is the only state kept.
 */
package app.remote;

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

import app.network.Callback;
import app.photo.remote.PhotoRemoteRepository;
import app.photo.remote.PhotoService;
import base.BaseApi;
import base.RemoteCallback;

import java.io.File;
import java.util.List;

/**
 * Each method passes its arguments straight to the photo repository and hands success or failure
 * to the inherited deliverData or deliverFail.
 */
public class PhotoApi extends BaseApi {

    /**
     * The field is typed as the PhotoService interface but filled with a PhotoRemoteRepository
     * built for each PhotoApi. Because it is public and not final, it can be replaced, and every
     * later call goes to the replacement.
     */
    public PhotoService repository = new PhotoRemoteRepository();

    /**
     * Looks up a single batch by batchId and reports it as one PhotoBatch.
     */
    public void queryUserImageList(long batchId, RemoteCallback<PhotoBatch> callback) {
        repository.queryUserImageList(batchId, new Callback<PhotoBatch>() {
            @Override
            public void onData(PhotoBatch data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * deleteTask removes by task id and deleteBatch removes by batch id. Both ids are long, so
     * passing a batchId here compiles but targets a task.
     */
    public void deleteTask(long taskId, RemoteCallback<String> callback) {
        repository.deleteTask(taskId, new Callback<String>() {
            @Override
            public void onData(String data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * The List<Integer> reply is passed through as received. Nothing here compares it with
     * imageIds or checks that the two lists have the same length.
     */
    public void batchDeletePhotos(List<Long> imageIds, RemoteCallback<List<Integer>> callback) {
        repository.batchDeletePhotos(imageIds, new Callback<List<Integer>>() {
            @Override
            public void onData(List<Integer> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * This reports a plain String, like deleteTask, delivered without parsing.
     */
    public void deleteBatch(long batchId, RemoteCallback<String> callback) {
        repository.deleteBatch(batchId, new Callback<String>() {
            @Override
            public void onData(String data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * One batchId yields a list of ProfileCoverData rather than a single cover, so callers must
     * handle an empty or multi-item list.
     */
    public void getProfileCoverInfo(long batchId, RemoteCallback<List<ProfileCoverData>> callback) {
        repository.getProfileCoverInfo(batchId, new Callback<List<ProfileCoverData>>() {
            @Override
            public void onData(List<ProfileCoverData> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * downloadImage and downloadVideo both take a url and report a File. Which form of url each
     * accepts is set by the repository.
     */
    public void downloadImage(String url, RemoteCallback<File> callback) {
        // The File is delivered as the repository produced it, with no existence or size check
        // before deliverData.
        repository.downloadImage(url, new Callback<File>() {
            @Override
            public void onData(File data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * This mirrors downloadImage and differs only in calling downloadVideo on the repository.
     */
    public void downloadVideo(String url, RemoteCallback<File> callback) {
        repository.downloadVideo(url, new Callback<File>() {
            @Override
            public void onData(File data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * resultType and imageNumber are both int, and sceneId and profileId are both long. Swapping
     * either pair still compiles and sends the wrong values, so the order must match
     * generatePhotoByProfile in the repository.
     */
    public void generatePhoto(long sceneId, long profileId, String resolution, int resultType, int imageNumber, long originImageId, RemoteCallback<GeneratedPhoto> callback) {
        // resolution is a free String and originImageId a plain long. Neither is checked here, so
        // any value, including zero, reaches the repository.
        repository.generatePhotoByProfile(sceneId, profileId, resolution, resultType, imageNumber, originImageId, new Callback<GeneratedPhoto>() {
            @Override
            public void onData(GeneratedPhoto data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * The argument order is the same as generatePhoto, with a list of profileIds in place of the
     * single profileId.
     */
    public void generatePhotoByIds(long sceneId, List<Long> profileIds, String resolution, int resultType, int imageNumber, long originImageId, RemoteCallback<GeneratedPhoto> callback) {
        // This reports the same GeneratedPhoto type as generatePhoto and generateMixPhoto, so one
        // callback type serves all three ways of starting generation.
        repository.generatePhotoByIds(sceneId, profileIds, resolution, resultType, imageNumber, originImageId, new Callback<GeneratedPhoto>() {
            @Override
            public void onData(GeneratedPhoto data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * sceneId, profileIds and originImageId are forwarded as given.
     */
    public void requestGenerateAuth(long sceneId, List<Long> profileIds, long originImageId, RemoteCallback<String> callback) {
        // The arguments are those of generatePhotoByIds without resolution, resultType and
        // imageNumber. The reply is a raw String whose meaning is left to the caller.
        repository.requestGenerateAuth(sceneId, profileIds, originImageId, new Callback<String>() {
            @Override
            public void onData(String data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * One call makes one repository request and sets up no polling, so a caller that wants updated
     * progress for a batch must call again with the same batchId.
     */
    public void getGenerateProgress(long batchId, RemoteCallback<PhotoGenerateProgress> callback) {
        repository.getGenerateProgress(batchId, new Callback<PhotoGenerateProgress>() {
            @Override
            public void onData(PhotoGenerateProgress data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * All generation inputs travel inside one MixPhotoParameter, so there is no argument-order
     * hazard here. The object is passed on without any of its fields being read.
     */
    public void generateMixPhoto(MixPhotoParameter parameter, RemoteCallback<GeneratedPhoto> callback) {
        repository.generateMixPhoto(parameter, new Callback<GeneratedPhoto>() {
            @Override
            public void onData(GeneratedPhoto data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * profileIds and sceneIds are both List<Long>, so their order must match listPhotoStreams. A
     * swap compiles and filters on the wrong list. pageNum and pageSize are passed on unchecked.
     */
    public void listPhotoStreams(int pageNum, int pageSize, List<Long> profileIds, List<Long> sceneIds, long fromId, RemoteCallback<Page<PhotoStream>> callback) {
        // fromId is a long forwarded beside pageNum, and how the two combine for paging is decided
        // by the repository.
        repository.listPhotoStreams(pageNum, pageSize, profileIds, sceneIds, fromId, new Callback<Page<PhotoStream>>() {
            @Override
            public void onData(Page<PhotoStream> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * sceneType is a String filter passed as given alongside the profileIds list. Its accepted
     * values are decided by the repository.
     */
    public void listWaterfallPhotos(int pageNum, int pageSize, String sceneType, List<Long> profileIds, long fromId, RemoteCallback<Page<PhotoStream>> callback) {
        // Unlike listPhotoStreams, this takes no sceneIds list and places the String sceneType
        // before profileIds, so switching a caller from one method to the other needs the
        // arguments reordered.
        repository.listWaterfallPhotos(pageNum, pageSize, sceneType, profileIds, fromId, new Callback<Page<PhotoStream>>() {
            @Override
            public void onData(Page<PhotoStream> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * This is plain paging with no filters, and pageNum and pageSize go through unchecked.
     */
    public void listPhotos(int pageNum, int pageSize, RemoteCallback<Page<Photo>> callback) {
        repository.listPhotos(pageNum, pageSize, new Callback<Page<Photo>>() {
            @Override
            public void onData(Page<Photo> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * This has the same paging shape as listPhotos but reports pages of PhotoQuotaDetail.
     */
    public void listQuotaDetails(int pageNum, int pageSize, RemoteCallback<Page<PhotoQuotaDetail>> callback) {
        repository.listQuotaDetails(pageNum, pageSize, new Callback<Page<PhotoQuotaDetail>>() {
            @Override
            public void onData(Page<PhotoQuotaDetail> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * taskType is a String filter passed as given. Its accepted values are decided by the
     * repository.
     */
    public void getTaskPage(int pageNumber, int pageSize, String taskType, RemoteCallback<Page<TaskInfo>> callback) {
        // The first argument is called pageNumber here rather than pageNum, but it is passed in
        // the same leading position as in the other paged calls.
        repository.getTaskPage(pageNumber, pageSize, taskType, new Callback<Page<TaskInfo>>() {
            @Override
            public void onData(Page<TaskInfo> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * This retries by batchId alone, and the result type is RetryPhotoResult rather than
     * GeneratedPhoto.
     */
    public void regeneratePhoto(long batchId, RemoteCallback<RetryPhotoResult> callback) {
        repository.regeneratePhoto(batchId, new Callback<RetryPhotoResult>() {
            @Override
            public void onData(RetryPhotoResult data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * The RubbingDetailParameter is handed over whole, and none of its fields are read in this
     * class.
     */
    public void getRubbingDetail(RubbingDetailParameter parameter, RemoteCallback<PhotoRubbingDetail> callback) {
        repository.getRubbingDetail(parameter, new Callback<PhotoRubbingDetail>() {
            @Override
            public void onData(PhotoRubbingDetail data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * sharePhoto and getShareQrcode both report a PhotoMark, so the same handling can serve either
     * result.
     */
    public void sharePhoto(PhotoShareParameter parameter, RemoteCallback<PhotoMark> callback) {
        repository.sharePhoto(parameter, new Callback<PhotoMark>() {
            @Override
            public void onData(PhotoMark data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * No input is needed besides the callback.
     */
    public void getShareQrcode(RemoteCallback<PhotoMark> callback) {
        repository.getShareQrcode(new Callback<PhotoMark>() {
            @Override
            public void onData(PhotoMark data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * imageId comes first here, then profileStars and sceneStars. The two star counts are both
     * int, so keep them in this order.
     */
    public void starPhoto(long imageId, int profileStars, int sceneStars, RemoteCallback<String> callback) {
        // The reply is a String delivered as received. Neither star count is range-checked, so
        // zero or negative values reach the repository.
        repository.starPhoto(imageId, profileStars, sceneStars, new Callback<String>() {
            @Override
            public void onData(String data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }
}
