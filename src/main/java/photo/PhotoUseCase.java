/*
 * Declares the photo operations a screen can ask for. Each takes its inputs plus a DataCallback
 * that later receives the result or a failure, instead of returning it. Paged lists take pageNum
 * and pageSize, and the two stream lists also take a fromId. PhotoUseCaseImpl in this package
 * carries out every method by passing it to the photo model.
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

/**
 * The photo requests of the screens: tasks, photo streams, generation and mixing, stars,
 * deletion, sharing and downloads.
 */
public interface PhotoUseCase {
    /**
     * Lists one page of tasks, narrowed by the taskType string.
     */
    void listTaskInfos(int pageNum, int pageSize, String taskType, DataCallback<Page<TaskInfo>> callback);

    /** The v3 waterfall of one collection type. */
    void listPhotoStreams(int pageNum, int pageSize, String sceneType, List<Long> profileIds, long fromId, DataCallback<Page<PhotoStream>> callback);

    /** The waterfall filtered by profiles and scenes. */
    void listPhotoStream(int pageNum, int pageSize, List<Long> profileIds, List<Long> sceneIds, long fromId, DataCallback<Page<PhotoStream>> callback);

    void deleteTask(long taskId, DataCallback<String> callback);

    /**
     * Takes a batch id rather than a single task id, and the RetryPhotoResult comes back through
     * the callback.
     */
    void retryGeneratePhotoTask(long batchId, DataCallback<RetryPhotoResult> callback);

    void getRubbingDetail(RubbingDetailParameter parameter, DataCallback<PhotoRubbingDetail> callback);

    void getProfileCovers(long batchId, DataCallback<List<ProfileCoverData>> callback);

    void getPhotoMark(DataCallback<PhotoMark> callback);

    /**
     * Delivers the same result type as the no-argument overload, but sends a PhotoShareParameter
     * with the request.
     */
    void getPhotoMark(PhotoShareParameter parameter, DataCallback<PhotoMark> callback);

    void downloadImage(String url, DataCallback<File> callback);

    void downloadVideo(String url, DataCallback<File> callback);

    void starPhoto(long imageId, int profileStars, int sceneStars, DataCallback<String> callback);

    /**
     * Deletes several images in one call, and the callback receives a List of Integer.
     */
    void deletePhotos(List<Long> imageIds, DataCallback<List<Integer>> callback);

    /**
     * Asks for new photos of one scene with the given profiles, and resolution, resultType,
     * imageNum and coverId are passed on unchanged.
     */
    void generatePhoto(long sceneId, List<Long> profileIds, String resolution, int resultType, int imageNum, long coverId, DataCallback<GeneratedPhoto> callback);

    void generatePhotoAuth(long sceneId, List<Long> profileIds, long coverId, DataCallback<String> callback);

    void mixPhoto(MixPhotoParameter parameter, DataCallback<GeneratedPhoto> callback);

    void listPhotoQuotaDetails(int pageNum, int pageSize, DataCallback<Page<PhotoQuotaDetail>> callback);
}
