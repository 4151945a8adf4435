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

/**
 * Asynchronous photo operations. Every method returns void and reports its outcome only through
 * the ResultCallback it is given.
 */
public interface PhotoApi {

    void deleteTask(long photoId, ResultCallback<String> callback);

    void deletePhotos(List<Long> batchIds, ResultCallback<List<Integer>> callback);

    void starPhoto(long photoId, int status, int page, ResultCallback<String> callback);

    /**
     * excludePhotoIds and excludeType filter the stream. listPhotoStreamsByIds takes an include
     * list in place of type.
     */
    void listPhotoStreams(int page, int count, String type, List<Long> excludePhotoIds, long excludeType, ResultCallback<Page<PhotoStream>> callback);

    void listTasks(int page, int count, String type, ResultCallback<Page<TaskInfo>> callback);

    void generateMixPhoto(MixPhotoParameter photoParameter, ResultCallback<GeneratedPhoto> callback);

    void getGenerateProgress(long taskId, ResultCallback<PhotoGenerateProgress> callback);

    void getPhotoMark(ResultCallback<PhotoMark> callback);

    void deleteBatch(long photoId, ResultCallback<String> callback);

    void requestGenerateAuth(long photoId, List<Long> modelIds, long characterId, ResultCallback<String> callback);

    /**
     * size is text while gType and status are ints. Implementations forward by position, so
     * argument order matters more than parameter names.
     */
    void generatePhoto(long photoId, long styleId, String size, int gType, int status, long characterId, ResultCallback<GeneratedPhoto> callback);

    void sharePhoto(PhotoShareParameter photoShareParameter, ResultCallback<PhotoMark> callback);

    /**
     * Takes the photo id as text. downloadImage takes a relative id instead, and both
     * deliver a File.
     */
    void downloadVideo(String photoId, ResultCallback<File> callback);

    void getRubbingDetail(RubbingDetailParameter rubbingDetailParameter, ResultCallback<PhotoRubbingDetail> callback);

    void listPhotoStreamsByIds(int page, int count, List<Long> includePhotoIds, List<Long> excludePhotoIds, long excludeType, ResultCallback<Page<PhotoStream>> callback);

    /**
     * Same slots as generatePhoto, except that it takes several characterIds and the style
     * id comes last.
     */
    void generatePhotoByIds(long photoId, List<Long> characterIds, String size, int gType, int status, long styleId, ResultCallback<GeneratedPhoto> callback);

    void downloadImage(String relativePhotoId, ResultCallback<File> callback);

    void retryPhoto(long photoId, ResultCallback<RetryPhotoResult> callback);

    void getPhotoBatch(long batchId, ResultCallback<PhotoBatch> callback);

    void listQuotaDetails(int currentPage, int pageSize, ResultCallback<Page<PhotoQuotaDetail>> callback);

    void getProfileCovers(long otherProfileId, ResultCallback<List<ProfileCoverData>> callback);

    /**
     * Paged by currentPage and pageSize, while the stream and task lists use page and count.
     */
    void listPhotos(int currentPage, int pageSize, ResultCallback<Page<Photo>> callback);
}
