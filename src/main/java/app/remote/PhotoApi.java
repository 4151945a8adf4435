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
     * This is typed as the PhotoService interface but is public and non-final, so another
     * implementation can be assigned. By default each instance builds its own
     * PhotoRemoteRepository.
     */
    public PhotoService repository = new PhotoRemoteRepository();

    public void queryUserImageList(long volume, RemoteCallback<PhotoBatch> callback) {
        repository.queryUserImageList(volume, new Callback<PhotoBatch>() {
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

    public void batchDeletePhotos(List<Long> ids, RemoteCallback<List<Integer>> callback) {
        repository.batchDeletePhotos(ids, new Callback<List<Integer>>() {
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

    public void deleteBatch(long photoId, RemoteCallback<String> callback) {
        repository.deleteBatch(photoId, new Callback<String>() {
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

    public void getProfileCoverInfo(long templateId, RemoteCallback<List<ProfileCoverData>> callback) {
        repository.getProfileCoverInfo(templateId, new Callback<List<ProfileCoverData>>() {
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
     * This takes a path, while downloadVideo takes an imageUrl. Both report a File, and which
     * form each accepts is set by the repository.
     */
    public void downloadImage(String path, RemoteCallback<File> callback) {
        repository.downloadImage(path, new Callback<File>() {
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

    public void downloadVideo(String imageUrl, RemoteCallback<File> callback) {
        repository.downloadVideo(imageUrl, new Callback<File>() {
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
     * imageId and size are both int, and templateId and communityId are both long. Swapping either
     * pair still compiles and sends the wrong values, so the order must match generatePhoto in the
     * repository. taskId comes last here but first in starPhoto.
     */
    public void generatePhoto(long templateId, long communityId, String title, int imageId, int size, long taskId, RemoteCallback<GeneratedPhoto> callback) {
        repository.generatePhotoByProfile(templateId, communityId, title, imageId, size, taskId, new Callback<GeneratedPhoto>() {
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
     * The argument order is the same as generatePhoto, with businessId and an explicit list of
     * photoIds in place of templateId and communityId.
     */
    public void generatePhotoByIds(long businessId, List<Long> photoIds, String title, int imageId, int size, long taskId, RemoteCallback<GeneratedPhoto> callback) {
        repository.generatePhotoByIds(businessId, photoIds, title, imageId, size, taskId, new Callback<GeneratedPhoto>() {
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
     * customerId, photoIds and taskId are forwarded as given. Unlike batchDeletePhotos, this
     * reports a String result rather than a list of Integers.
     */
    public void requestGenerateAuth(long customerId, List<Long> photoIds, long taskId, RemoteCallback<String> callback) {
        repository.requestGenerateAuth(customerId, photoIds, taskId, new Callback<String>() {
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

    public void getGenerateProgress(long taskId, RemoteCallback<PhotoGenerateProgress> callback) {
        repository.getGenerateProgress(taskId, new Callback<PhotoGenerateProgress>() {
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
     * models and angles are both List<Long>, so their order must match listPhotoStreams. A swap
     * compiles and filters on the wrong list. page and pageSize are passed on unchecked.
     */
    public void listPhotoStreams(int page, int pageSize, List<Long> models, List<Long> angles, long businessId, RemoteCallback<Page<PhotoStream>> callback) {
        repository.listPhotoStreams(page, pageSize, models, angles, businessId, new Callback<Page<PhotoStream>>() {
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
     * type is a String filter passed as given alongside the categories list. Its accepted values
     * are decided by the repository.
     */
    public void listWaterfallPhotos(int page, int pageSize, String type, List<Long> categories, long businessId, RemoteCallback<Page<PhotoStream>> callback) {
        repository.listWaterfallPhotos(page, pageSize, type, categories, businessId, new Callback<Page<PhotoStream>>() {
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

    public void listPhotos(int page, int pageSize, RemoteCallback<Page<Photo>> callback) {
        repository.listPhotos(page, pageSize, new Callback<Page<Photo>>() {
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

    public void listQuotaDetails(int page, int pageSize, RemoteCallback<Page<PhotoQuotaDetail>> callback) {
        repository.listQuotaDetails(page, pageSize, new Callback<Page<PhotoQuotaDetail>>() {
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
     * taskId is a String here, while the other task calls in this class take a long, so callers
     * must convert it.
     */
    public void getTaskPage(int page, int pageSize, String taskId, RemoteCallback<Page<TaskInfo>> callback) {
        repository.getTaskPage(page, pageSize, taskId, new Callback<Page<TaskInfo>>() {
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
     * This retries by taskId alone, and the result type is RetryPhotoResult rather than
     * GeneratedPhoto.
     */
    public void regeneratePhoto(long taskId, RemoteCallback<RetryPhotoResult> callback) {
        repository.regeneratePhoto(taskId, new Callback<RetryPhotoResult>() {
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
     * This call takes no request arguments. The PhotoMark result uses the same type that
     * sharePhoto reports.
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
     * taskId comes first here, then imageId and size. In generatePhoto taskId comes last, so keep
     * each call in its own order.
     */
    public void starPhoto(long taskId, int imageId, int size, RemoteCallback<String> callback) {
        repository.starPhoto(taskId, imageId, size, new Callback<String>() {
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
