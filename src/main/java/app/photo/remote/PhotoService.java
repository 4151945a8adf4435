/*
 * Callback-style photo operations in which callers pass typed ids, paging values and parameter
 * objects instead of a RequestBody. The outcome comes back through an app.network Callback rather
 * than a returned Observable. Every method returns void, so results arrive only through the
 * callback passed in.
 */
package app.photo.remote;

import app.network.Callback;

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

public interface PhotoService {

    /**
     * The profile rating and the scene rating are passed as separate ints for one image.
     */
    void starPhoto(long imageId, int profileStars, int sceneStars, Callback<String> callback);

    /**
     * get user photo list
     */
    void listPhotos(int pageNum, int pageSize, Callback<Page<Photo>> callback);

    void getShareQrcode(Callback<PhotoMark> callback);

    /**
     * Takes a single batch id, whereas batchDeletePhotos takes individual image ids and reports
     * back a List of Integer.
     */
    void deleteBatch(long batchId, Callback<String> callback);

    void getGenerateProgress(long batchId, Callback<PhotoGenerateProgress> callback);

    /**
     * Takes the same scene, profile-list and origin-image arguments as generatePhotoByIds, without
     * resolution or counts, and answers with a String.
     */
    void requestGenerateAuth(long sceneId, List<Long> profileIds, long originImageId, Callback<String> callback);

    /**
     * get task page
     */
    void getTaskPage(int pageNumber, int pageSize, String taskType, Callback<Page<TaskInfo>> callback);

    void batchDeletePhotos(List<Long> imageIds, Callback<List<Integer>> callback);

    /**
     * list photos as a waterfall stream
     */
    void listWaterfallPhotos(int pageNum, int pageSize, String sceneType, List<Long> profileIds,
                             long fromId, Callback<Page<PhotoStream>> callback);

    /**
     * Unlike listWaterfallPhotos, this filters by a list of scene ids instead of one sceneType
     * string; both accept fromId alongside the page number.
     */
    void listPhotoStreams(int pageNum, int pageSize, List<Long> profileIds, List<Long> sceneIds,
                                  long fromId, Callback<Page<PhotoStream>> callback);

    /**
     * Takes a single MixPhotoParameter object, where the other generate methods take separate
     * arguments.
     */
    void generateMixPhoto(MixPhotoParameter parameter, Callback<GeneratedPhoto> callback);

    /**
     * Generates for several profiles at once. Compare generatePhotoByProfile, which takes one
     * profile.
     */
    void generatePhotoByIds(long sceneId,
                            List<Long> profileIds,
                            String resolution,
                            int resultType,
                            int imageNumber,
                            long originImageId,
                            Callback<GeneratedPhoto> callback);


    /**
     * Arguments match generatePhotoByIds position for position, except that profileId is one long
     * instead of a list.
     */
    void generatePhotoByProfile(long sceneId,
                               long profileId,
                               String resolution,
                               int resultType,
                               int imageNumber,
                               long originImageId,
                               Callback<GeneratedPhoto> callback);

    void listQuotaDetails(int pageNum, int pageSize, Callback<Page<PhotoQuotaDetail>> callback);

    /**
     * Reports a PhotoMark, the same type getShareQrcode returns, but built from a caller-supplied
     * PhotoShareParameter.
     */
    void sharePhoto(PhotoShareParameter parameter, Callback<PhotoMark> callback);

    void getProfileCoverInfo(long batchId,Callback<List<ProfileCoverData>> callback);


    void deleteTask(long taskId, Callback<String> callback);

    /**
     * Keyed by batch id rather than by image or profile; the result type is shared with
     * HomeService.retryPhoto.
     */
    void regeneratePhoto(long batchId, Callback<RetryPhotoResult> callback);

    /**
     * downloadVideo and downloadImage both deliver a File and differ only by name at this
     * level.
     */
    void downloadVideo(String url, Callback<File> callback);

    /**
     * Keyed by batchId, like getProfileCoverInfo, getGenerateProgress and regeneratePhoto.
     */
    void queryUserImageList(long batchId,Callback<PhotoBatch> callback);

    void downloadImage(String url, Callback<File> callback);

    void getRubbingDetail(RubbingDetailParameter parameter, Callback<PhotoRubbingDetail> callback);
}
