/*
 * Carries out PhotoUseCase by sending each call straight to a PhotoApi, one api call per method
 * with the arguments unchanged. Each method wraps the screen's DataCallback with forward,
 * inherited from ResultDispatcher, and hands that wrapper to the api, so results and failures
 * reach the screen only through it. The class keeps no state beyond the api field, and each method
 * is a single statement, so nothing here runs after the api call returns.
 */
package photo;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.cos.parameter.MixPhotoParameter;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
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

import app.data.callback.DataCallback;
import app.data.callback.ResultDispatcher;
import app.photo.api.PhotoApi;
import app.photo.api.PhotoApiImpl;

/**
 * Hands each request to the photo model (app.photo.api), whose method reaches the endpoint the
 * request means, and its results on to the screen's callback.
 */
public class PhotoUseCaseImpl extends ResultDispatcher implements PhotoUseCase {
    /**
     * Public and not final, so another PhotoApi can be assigned before calls are made, and every
     * method reads it at call time.
     */
    public PhotoApi api = new PhotoApiImpl();

    @Override
    public void listTaskInfos(int pageNum, int pageSize, String taskType, DataCallback<Page<TaskInfo>> callback) {
        // The api names this listTasks, and the taskType string is passed as given.
        api.listTasks(pageNum, pageSize, taskType, forward(callback));
    }

    @Override
    public void listPhotoStreams(int pageNum, int pageSize, String sceneType, List<Long> profileIds, long fromId, DataCallback<Page<PhotoStream>> callback) {
        api.listPhotoStreams(pageNum, pageSize, sceneType, profileIds, fromId, forward(callback));
    }

    @Override
    public void listPhotoStream(int pageNum, int pageSize, List<Long> profileIds, List<Long> sceneIds, long fromId, DataCallback<Page<PhotoStream>> callback) {
        // Unlike listPhotoStreams above, this goes to listPhotoStreamsByIds and filters by two id
        // lists, profileIds and sceneIds, rather than a sceneType string.
        api.listPhotoStreamsByIds(pageNum, pageSize, profileIds, sceneIds, fromId, forward(callback));
    }

    /** /user/photo/task/delete */
    @Override
    public void deleteTask(long taskId, DataCallback<String> callback) {
        api.deleteTask(taskId, forward(callback));
    }

    @Override
    public void retryGeneratePhotoTask(long batchId, DataCallback<RetryPhotoResult> callback) {
        // The batch id is handed to the api's retryPhoto as is.
        api.retryPhoto(batchId, forward(callback));
    }

    @Override
    public void getRubbingDetail(RubbingDetailParameter parameter, DataCallback<PhotoRubbingDetail> callback) {
        api.getRubbingDetail(parameter, forward(callback));
    }

    @Override
    public void getProfileCovers(long batchId, DataCallback<List<ProfileCoverData>> callback) {
        api.getProfileCovers(batchId, forward(callback));
    }

    @Override
    public void getPhotoMark(DataCallback<PhotoMark> callback) {
        api.getPhotoMark(forward(callback));
    }

    @Override
    public void getPhotoMark(PhotoShareParameter parameter, DataCallback<PhotoMark> callback) {
        // This overload goes to the api's sharePhoto rather than getPhotoMark, while still
        // delivering a PhotoMark to the callback.
        api.sharePhoto(parameter, forward(callback));
    }

    /** Saved as an image under Pictures. */
    @Override
    public void downloadImage(String url, DataCallback<File> callback) {
        api.downloadImage(url, forward(callback));
    }

    /** Saved as an mp4 video under DCIM. */
    @Override
    public void downloadVideo(String url, DataCallback<File> callback) {
        api.downloadVideo(url, forward(callback));
    }

    /** /user/photo/star */
    @Override
    public void starPhoto(long imageId, int profileStars, int sceneStars, DataCallback<String> callback) {
        api.starPhoto(imageId, profileStars, sceneStars, forward(callback));
    }

    /** /user/photo/batchDelete */
    @Override
    public void deletePhotos(List<Long> imageIds, DataCallback<List<Integer>> callback) {
        // The whole id list goes in one request, and the callback gets the List of Integer the api
        // returns.
        api.deletePhotos(imageIds, forward(callback));
    }

    /** /user/v3/photo/generate */
    @Override
    public void generatePhoto(long sceneId, List<Long> profileIds, String resolution, int resultType, int imageNum, long coverId, DataCallback<GeneratedPhoto> callback) {
        // Goes to generatePhotoByIds with all six inputs in the same order.
        api.generatePhotoByIds(sceneId, profileIds, resolution, resultType, imageNum, coverId, forward(callback));
    }

    /** /user/v3/photo/photoGenerateAuth */
    @Override
    public void generatePhotoAuth(long sceneId, List<Long> profileIds, long coverId, DataCallback<String> callback) {
        // The api's requestGenerateAuth takes the same scene, profiles and cover as generatePhoto,
        // without resolution, resultType or imageNum.
        api.requestGenerateAuth(sceneId, profileIds, coverId, forward(callback));
    }

    @Override
    public void mixPhoto(MixPhotoParameter parameter, DataCallback<GeneratedPhoto> callback) {
        // The whole MixPhotoParameter goes to generateMixPhoto, and the callback gets a
        // GeneratedPhoto, the same type generatePhoto returns.
        api.generateMixPhoto(parameter, forward(callback));
    }

    @Override
    public void listPhotoQuotaDetails(int pageNum, int pageSize, DataCallback<Page<PhotoQuotaDetail>> callback) {
        // Pages of quota details come from the api's listQuotaDetails.
        api.listQuotaDetails(pageNum, pageSize, forward(callback));
    }

}
