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

/**
 * No method returns a value. Every result or failure arrives through the given Callback.
 */
public interface PhotoService {

    void starPhoto(long userId, int width, int height, Callback<String> callback);

    /**
     * get user photo list
     */
    void listPhotos(int start, int limit, Callback<Page<Photo>> callback);

    void getShareQrcode(Callback<PhotoMark> callback);

    void deleteBatch(long photoId, Callback<String> callback);

    void getGenerateProgress(long photoId, Callback<PhotoGenerateProgress> callback);

    /**
     * The auth result arrives as a plain String.
     */
    void requestGenerateAuth(long taskId, List<Long> photoIds, long parentId, Callback<String> callback);

    /**
     * get task page
     */
    void getTaskPage(int start, int limit, String strategy, Callback<Page<TaskInfo>> callback);

    void batchDeletePhotos(List<Long> ids, Callback<List<Integer>> callback);

    /**
     * list photos as a waterfall stream
     */
    void listWaterfallPhotos(int start, int limit, String strategy, List<Long> photoIds,
                             long excludePhotoId, Callback<Page<PhotoStream>> callback);

    /**
     * Same paging and response type as listWaterfallPhotos, but takes two id lists instead of a
     * strategy string.
     */
    void listPhotoStreams(int start, int limit, List<Long> photoIds, List<Long> extraIds,
                                  long excludePhotoId, Callback<Page<PhotoStream>> callback);

    void generateMixPhoto(MixPhotoParameter content, Callback<GeneratedPhoto> callback);

    /**
     * Generates from chosen source photos. Compare generatePhotoFromTask, which starts from a task
     * and one photo.
     */
    void generatePhotoByIds(long excludePhotoId,
                            List<Long> includePhotoIds,
                            String prompt,
                            int width,
                            int height,
                            long stylePresetId,
                            Callback<GeneratedPhoto> callback);


    void generatePhotoByProfile(long taskId,
                               long photoId,
                               String prompt,
                               int width,
                               int height,
                               long stylePresetId,
                               Callback<GeneratedPhoto> callback);

    void listQuotaDetails(int start, int limit, Callback<Page<PhotoQuotaDetail>> callback);

    void sharePhoto(PhotoShareParameter content, Callback<PhotoMark> callback);

    /**
     * Cover data comes back as a list, not a Page, so there are no paging arguments.
     */
    void getProfileCoverInfo(long userId,Callback<List<ProfileCoverData>> callback);


    void deleteTask(long taskId, Callback<String> callback);

    /**
     * Shares RetryPhotoResult with HomeService.retryPhoto.
     */
    void regeneratePhoto(long photoId, Callback<RetryPhotoResult> callback);

    /**
     * downloadVideo and downloadImage both deliver a File and differ only by name at this
     * level.
     */
    void downloadVideo(String imageUrl, Callback<File> callback);

    void queryUserImageList(long userId,Callback<PhotoBatch> callback);

    void downloadImage(String url, Callback<File> callback);

    void getRubbingDetail(RubbingDetailParameter parameter, Callback<PhotoRubbingDetail> callback);
}
