/*
 * Declares the app's photo operations: deleting tasks, photos and batches, starring a photo, paged
 * listing of streams, tasks, quota details and photos, generating, retrying and sharing photos,
 * and downloading files. Every method returns void and reports its outcome through the
 * ResultCallback passed as the last argument, typed to the result that call delivers. The batch
 * calls (getGenerateProgress, deleteBatch, retryPhoto, getPhotoBatch, getProfileCovers) each take
 * a single long batchId. The generate calls share a sceneId and originImageId, and generatePhoto
 * and generatePhotoByIds differ only in taking one profileId or a list.
 */
package app.photo.api;

import gallery2.ResultCallback;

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

public interface PhotoApi {

    /**
     * Reports a String on success. A failure reaches the same callback, as with every method here.
     */
    void deleteTask(long taskId, ResultCallback<String> callback);

    /**
     * Takes several image ids in one call and reports a List<Integer>, not the Long ids it was
     * given.
     */
    void deletePhotos(List<Long> imageIds, ResultCallback<List<Integer>> callback);

    void starPhoto(long imageId, int profileStars, int sceneStars, ResultCallback<String> callback);

    /**
     * sceneType and profileIds filter the stream. listPhotoStreamsByIds takes a sceneIds list in
     * place of sceneType.
     */
    void listPhotoStreams(int pageNum, int pageSize, String sceneType, List<Long> profileIds, long fromId, ResultCallback<Page<PhotoStream>> callback);

    /**
     * Paged like listPhotos and listQuotaDetails, but its page index parameter is named pageNumber
     * rather than pageNum, and taskType is passed along with it.
     */
    void listTasks(int pageNumber, int pageSize, String taskType, ResultCallback<Page<TaskInfo>> callback);

    void generateMixPhoto(MixPhotoParameter photoParameter, ResultCallback<GeneratedPhoto> callback);

    void getGenerateProgress(long batchId, ResultCallback<PhotoGenerateProgress> callback);

    /**
     * Takes only the callback, with no id or parameter. sharePhoto reports the same PhotoMark
     * type.
     */
    void getPhotoMark(ResultCallback<PhotoMark> callback);

    void deleteBatch(long batchId, ResultCallback<String> callback);

    /**
     * Takes the sceneId, profileIds and originImageId that generatePhotoByIds also takes, but no
     * resolution, resultType or imageNumber, and reports a String.
     */
    void requestGenerateAuth(long sceneId, List<Long> profileIds, long originImageId, ResultCallback<String> callback);

    /**
     * resolution is text while resultType and imageNumber are ints. Implementations forward by
     * position, so argument order matters more than parameter names.
     */
    void generatePhoto(long sceneId, long profileId, String resolution, int resultType, int imageNumber, long originImageId, ResultCallback<GeneratedPhoto> callback);

    void sharePhoto(PhotoShareParameter photoShareParameter, ResultCallback<PhotoMark> callback);

    /**
     * Saves the video at url. downloadImage saves an image instead, and both deliver a File.
     */
    void downloadVideo(String url, ResultCallback<File> callback);

    void getRubbingDetail(RubbingDetailParameter rubbingDetailParameter, ResultCallback<PhotoRubbingDetail> callback);

    void listPhotoStreamsByIds(int pageNum, int pageSize, List<Long> profileIds, List<Long> sceneIds, long fromId, ResultCallback<Page<PhotoStream>> callback);

    /**
     * Same slots as generatePhoto, except that it takes several profileIds.
     */
    void generatePhotoByIds(long sceneId, List<Long> profileIds, String resolution, int resultType, int imageNumber, long originImageId, ResultCallback<GeneratedPhoto> callback);

    void downloadImage(String url, ResultCallback<File> callback);

    /**
     * Reports a RetryPhotoResult, not the GeneratedPhoto that the generate calls deliver.
     */
    void retryPhoto(long batchId, ResultCallback<RetryPhotoResult> callback);

    void getPhotoBatch(long batchId, ResultCallback<PhotoBatch> callback);

    void listQuotaDetails(int pageNum, int pageSize, ResultCallback<Page<PhotoQuotaDetail>> callback);

    /**
     * Delivers a plain List for one batch, not a Page, so there is no paging here.
     */
    void getProfileCovers(long batchId, ResultCallback<List<ProfileCoverData>> callback);

    void listPhotos(int pageNum, int pageSize, ResultCallback<Page<Photo>> callback);
}
