/*
 * Declares the HTTP endpoints used by CosRepository as Retrofit methods. Each one POSTs a prebuilt
 * RequestBody and returns an RxJava Observable of ApiResponse. The request JSON is built by the
 * caller; these methods add only the path, the content type header and, for getSpecialTopic, a
 * path variable. Three methods post to /user/profile/train and differ only in the element type
 * their reply is read as.
 */
package app.cos;

import app.network.ApiResponse;

import com.privilin.lumos.data.entities.cos.CosFilterCover;
import com.privilin.lumos.data.entities.cos.CosSourceState;
import com.privilin.lumos.data.entities.cos.DiamondPosition;
import com.privilin.lumos.data.entities.cos.MixerScene;
import com.privilin.lumos.data.entities.cos.MixerTag;
import com.privilin.lumos.data.entities.cos.SpecialTopic;
import com.privilin.lumos.data.entities.profile.CosInfo;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CosService {

    /**
     * Each method declares the JSON content type itself, so a new endpoint needs the same header
     * to match the others.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/profile/train")
    Observable<ApiResponse<List<MixerTag>>> trainMixerTags(@Body RequestBody body);

    /**
     * The remaining count arrives as a string in data, and CosRepository parses it into an int.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/getRubbingRemainCount")
    Observable<ApiResponse<String>> getRemainCount(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/profile/train")
    Observable<ApiResponse<List<CosFilterCover>>> trainFilterCovers(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/diamondPosition/list")
    Observable<ApiResponse<List<DiamondPosition>>> listDiamondPositions(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/photo/rubbing/getPreSignedObjectUrl")
    Observable<ApiResponse<List<CosInfo>>> getPreSignedUrls(@Body RequestBody body);

    /**
     * The long topicId replaces {topicId} in the path, so 7 gives /user/topic/7.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/topic/{topicId}")
    Observable<ApiResponse<SpecialTopic>> getSpecialTopic(@Path("topicId") long topicId, @Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/profile/train")
    Observable<ApiResponse<List<MixerScene>>> trainMixerScenes(@Body RequestBody body);

    /**
     * This path sits under /user/v2, as does the one for listSourceStates; the other paths do not.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/v2/profile/processProfileUploadImages")
    Observable<ApiResponse<String>> processProfileImages(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/topic/list")
    Observable<ApiResponse<List<SpecialTopic>>> listSpecialTopics(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/photo/rubbing/deleteSourceImage")
    Observable<ApiResponse<String>> deleteSourceImage(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/v2/profile/listSourceImage")
    Observable<ApiResponse<List<CosSourceState>>> listSourceStates(@Body RequestBody body);
}
