/*
 * Describes the five scene HTTP calls for Retrofit. Each is a POST that sends a caller-built
 * RequestBody, marked as JSON by its header, and returns an RxJava Observable of ApiResponse
 * wrapping the typed payload. SceneRepositoryImpl is the caller that builds the bodies and reads
 * the responses.
 */
package scene;

import app.network.ApiResponse;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.SceneCount;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.data.entities.scene.SceneDetail;
import com.privilin.lumos.data.entities.scene.Tag;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The scene endpoints (constants.ApiPaths).
 */
public interface SceneService {
    @Headers({"Content-Type: application/json"})
    @POST("/user/scene/tags")
    Observable<ApiResponse<Page<Tag>>> listTags(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json"})
    @POST("/user/scene/list")
    Observable<ApiResponse<Page<Scene>>> listScenes(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json"})
    @POST("/user/scene/covers")
    Observable<ApiResponse<List<SceneCover>>> listCovers(@Body RequestBody requestBody);

    @Headers({"Content-Type: application/json"})
    @POST("/user/scene/detail")
    Observable<ApiResponse<SceneDetail>> getDetail(@Body RequestBody requestBody);

    /**
     * This endpoint lives under /user/photo rather than /user/scene, yet it is listed with the
     * scene calls and returns a List of SceneCount.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/user/photo/numByScene")
    Observable<ApiResponse<List<SceneCount>>> countByScene(@Body RequestBody requestBody);
}
