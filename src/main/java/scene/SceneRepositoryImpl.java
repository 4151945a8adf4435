/*
 * Turns each scene request into a request body, calls the matching SceneService endpoint, and
 * feeds the response into one shared send helper. Parameter objects become the body whole, while
 * the two calls that carry a single value wrap it in a one-key map first. send reports either
 * response.data or the failure's code and message to the caller's Callback, through the dispatch
 * methods inherited from RequestBodyFactory.
 */
package scene;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.SceneCount;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.data.entities.scene.SceneDetail;
import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.data.entities.scene.parameter.SceneDetailParameter;
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter;
import com.privilin.lumos.data.entities.scene.parameter.SceneTagParameter;

import java.util.Collections;
import java.util.List;

import app.network.ApiClient;
import app.network.ApiResponse;
import app.network.BaseObserver;
import app.network.Callback;
import app.network.RequestBodyFactory;
import io.reactivex.rxjava3.core.Observable;

/**
 * Posts the scene requests through SceneService; the parameter objects are the request bodies.
 */
public class SceneRepositoryImpl extends RequestBodyFactory implements SceneRepository {
    /**
     * Created once with the object and shared by all five requests.
     */
    public SceneService service = ApiClient.createBusinessService(SceneService.class);

    @Override
    public void getSceneTags(SceneTagParameter parameter, Callback<Page<Tag>> callback) {
        send(service.listTags(buildRequestBody(parameter)), callback);
    }

    @Override
    public void getSceneCounts(List<Long> profileIds, Callback<List<SceneCount>> callback) {
        // The list is wrapped under the key profileIds, so for ids 3 and 7 the body holds
        // profileIds mapped to [3, 7].
        send(service.countByScene(buildRequestBody(Collections.singletonMap("profileIds", profileIds))), callback);
    }

    @Override
    public void getSceneCovers(long sceneId, Callback<List<SceneCover>> callback) {
        // Uses the same one-key wrapping, here with the key sceneId.
        send(service.listCovers(buildRequestBody(Collections.singletonMap("sceneId", sceneId))), callback);
    }

    @Override
    public void getSceneDetail(SceneDetailParameter parameter, Callback<SceneDetail> callback) {
        send(service.getDetail(buildRequestBody(parameter)), callback);
    }

    @Override
    public void getScenes(SceneParameter parameter, Callback<Page<Scene>> callback) {
        send(service.listScenes(buildRequestBody(parameter)), callback);
    }

    private <T> void send(Observable<ApiResponse<T>> request, Callback<T> callback) {
        request.compose(ApiClient.applySchedulers(new BaseObserver<ApiResponse<T>>() {
            @Override
            public void handleSuccess(ApiResponse<T> response) {
                // Only the data part of the response reaches the caller, and the rest of
                // ApiResponse stays here.
                dispatchData(response.data, callback);
            }

            @Override
            public void handleFailure(int code, String message) {
                dispatchFail(code, message, callback);
            }
        }));
    }
}
