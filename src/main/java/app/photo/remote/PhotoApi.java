/*
 * Declares the photo HTTP endpoints for Retrofit, which builds the implementation at runtime.
 * Nearly every call is a POST whose JSON RequestBody the caller assembles. Each is answered by an
 * RxJava Observable of ApiResponse wrapping the typed payload, so nothing is sent until that
 * Observable is subscribed. The two share-code calls are bodyless GETs. downloadImage alone
 * bypasses ApiResponse: it fetches raw bytes from a full URL, and because it is marked @Streaming
 * the body is not buffered, so the subscriber must read and close it.
 */
package app.photo.remote;

import app.network.ApiResponse;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.Photo;
import com.privilin.lumos.data.entities.photo.PhotoBatch;
import com.privilin.lumos.data.entities.photo.PhotoGenerateProgress;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.photo.PhotoQuotaDetail;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Paths start with a slash, so Retrofit resolves each one against the host of the configured base
 * URL and drops any path that base URL carries.
 */
public interface PhotoApi {

    /**
     * query photo list
     */
    @Headers("Content-Type: application/json")
    @POST("/user/photo/list")
    Observable<ApiResponse<Page<Photo>>> listPhotos(@Body RequestBody params);

    /**
     * get quota change log
     */
    @Headers("Content-Type: application/json")
    @POST("/user/photo/quota/changeLog")
    Observable<ApiResponse<Page<PhotoQuotaDetail>>> getQuotaChangeLog(@Body RequestBody params);

    /**
     * star photo work, with post /user/photo/star
     */
    @Headers("Content-Type: application/json")
    @POST("/user/photo/star")
    Observable<ApiResponse<String>> starPhoto(@Body RequestBody params);

    /**
     * delete the specified task
     */
    @Headers("Content-Type: application/json")
    @POST("/user/photo/task/delete")
    Observable<ApiResponse<String>> deleteTask(@Body RequestBody params);

    /**
     * get task page
     */
    @Headers("Content-Type: application/json")
    @POST("/user/photo/task/list")
    Observable<ApiResponse<Page<TaskInfo>>> getTaskPage(@Body RequestBody params);

    /**
     * Takes the same body and returns the same Page<PhotoStream> as listWaterfall and
     * listWaterfallV2; the three differ only by request path.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v3/photo/list/waterfall")
    Observable<ApiResponse<Page<PhotoStream>>> listWaterfallV3(@Body RequestBody params);

    /**
     * Unlike the paged list calls, this returns a plain List, so the response carries no paging
     * data.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/photo/getProfileCoverInfo")
    Observable<ApiResponse<List<ProfileCoverData>>> getProfileCoverInfo(@Body RequestBody params);


    @Headers("Content-Type: application/json")
    @POST("/user/photo/list/waterfall")
    Observable<ApiResponse<Page<PhotoStream>>> listWaterfall(@Body RequestBody params);

    @Headers("Content-Type: application/json")
    @POST("/user/v2/photo/list/waterfall")
    Observable<ApiResponse<Page<PhotoStream>>> listWaterfallV2(@Body RequestBody params);

    /**
     * user rubbing photo
     */
    @Headers("Content-Type: application/json")
    @POST("/user/photo/rubbing/generate")
    Observable<ApiResponse<GeneratedPhoto>> generateRubbing(@Body RequestBody params);

    /**
     * generatePhoto, generatePhotoV2 and generatePhotoV3 all return GeneratedPhoto and differ only
     * by path; the caller decides the body shape each one is sent.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v3/photo/generate")
    Observable<ApiResponse<GeneratedPhoto>> generatePhotoV3(@Body RequestBody params);

    @Headers("Content-Type: application/json")
    @POST("/user/photo/generateV2")
    Observable<ApiResponse<GeneratedPhoto>> generatePhotoV2(@Body RequestBody params);

    /**
     * request qr code for share photo
     */
    @GET("/user/share/qrcode")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<PhotoMark>> getShareQrcode();

    @GET("/user/share/qrcode/{shareType}")
    @Headers("Content-Type: application/json")
    Observable<ApiResponse<PhotoMark>> getShareQrcodeByType(@Path(value = "shareType") String shareType);

    /**
     * download photo from server
     */
    @Streaming
    @GET
    @Headers("Privilin-download: image")
    Observable<ResponseBody> downloadImage(@Url String url);

    @Headers("Content-Type: application/json")
    @POST("/user/photo/rubbing/detail")
    Observable<ApiResponse<PhotoRubbingDetail>> getRubbingDetail(@Body RequestBody params);

    @Headers("Content-Type: application/json")
    @POST("/user/photo/generate")
    Observable<ApiResponse<GeneratedPhoto>> generatePhoto(@Body RequestBody params);

    /**
     * Takes a request body rather than a path id, so the caller identifies which generation to
     * check through the JSON it builds.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/photo/getProgress")
    Observable<ApiResponse<PhotoGenerateProgress>> getGenerateProgress(@Body RequestBody params);

    /**
     * deleteBatch and batchDeletePhotos hit different paths: this one answers with a String, the
     * other with a List of Integer.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/photo/deleteBatch")
    Observable<ApiResponse<String>> deleteBatch(@Body RequestBody params);

    @Headers("Content-Type: application/json")
    @POST("/user/photo/batchDelete")
    Observable<ApiResponse<List<Integer>>> batchDeletePhotos(@Body RequestBody params);

    @Headers("Content-Type: application/json")
    @POST("/user/photo/queryUserImageList")
    Observable<ApiResponse<PhotoBatch>> queryUserImageList(@Body RequestBody params);

    /**
     * Sits under the v3 prefix alongside generatePhotoV3 and listWaterfallV3, and answers with a
     * String payload.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v3/photo/photoGenerateAuth")
    Observable<ApiResponse<String>> requestGenerateAuth(@Body RequestBody params);

    /**
     * Returns RetryPhotoResult, the same type that HomeService.retryPhoto hands to its callback.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/photo/regenerate")
    Observable<ApiResponse<RetryPhotoResult>> regeneratePhoto(@Body RequestBody params);


}
