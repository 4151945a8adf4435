/*
 * Declares the Retrofit endpoints used by TaskApiImpl for the task list, photo regeneration, usage
 * totals and profile retraining, each returning an RxJava Observable of ApiResponse.
 */
package app.home;

import app.network.ApiResponse;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.home.RetryImageResult;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.data.home.UseData;

import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Each method is a POST to a fixed path with an explicit JSON Content-Type header, so the
 * RequestBody supplied by the caller must already hold the full request.
 */
public interface TaskService {
    /**
     * get taskList
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/user/task/list")
    Observable<ApiResponse<Page<TaskInfo>>> listTasks(@Body RequestBody requestBody);

    /**
     * regenerate photo
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/user/photo/regenerate")
    Observable<ApiResponse<RetryPhotoResult>> regeneratePhoto(@Body RequestBody requestBody);

    /**
     * get use data
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/user/scene/totalUsage")
    Observable<ApiResponse<UseData>> getUsage(@Body RequestBody requestBody);

    /**
     * retrain image
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("/user/profile/retrain")
    Observable<ApiResponse<RetryImageResult>> retrainImage(@Body RequestBody requestBody);
}
