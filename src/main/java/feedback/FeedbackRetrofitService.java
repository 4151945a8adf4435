/*
 * Declares the feedback endpoints that FeedbackApiImpl calls. The two list calls and the submit
 * call take a JSON body the caller builds. Image upload is multipart and returns the FeedbackImage
 * whose imageId the submit body later lists.
 */
package feedback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.feedback.FeedbackImage;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;

import io.reactivex.rxjava3.core.Observable;

import app.network.ApiResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit declarations of the feedback endpoints.
 */
public interface FeedbackRetrofitService {
    @Headers("Content-Type: application/json")
    @POST("/user/feedback/listWithReply")
    Observable<ApiResponse<Page<FeedbackWithReply>>> listWithReply(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/feedback/listReply")
    Observable<ApiResponse<Page<FeedbackWithReply>>> listReply(@Body RequestBody body);

    /**
     * Multipart requests set their own content type, so there is no JSON header here.
     * FeedbackApiImpl names the part "file".
     */
    @Multipart
    @POST("/user/feedback/submitImage")
    Observable<ApiResponse<FeedbackImage>> submitImage(@Part MultipartBody.Part file);

    /**
     * The submit reply's data is a plain string.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/feedback/submit")
    Observable<ApiResponse<String>> submit(@Body RequestBody body);
}
