/*
 * Forwards scene requests to a SceneRepository and hands each answer back through the BaseApi
 * dispatch helpers. Every method wraps the caller's RemoteCallback in an anonymous Callback. Its
 * onData goes to the inherited dispatchData and its onFail goes to dispatchFail with the same code
 * and message. Each instance creates its own SceneRepositoryImpl in the api field, and all five
 * methods share it.
 */
package app.remote;

import androidx.annotation.NonNull;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.scene.Scene;
import com.privilin.lumos.data.entities.scene.SceneCount;
import com.privilin.lumos.data.entities.scene.SceneCover;
import com.privilin.lumos.data.entities.scene.SceneDetail;
import com.privilin.lumos.data.entities.scene.Tag;
import com.privilin.lumos.data.entities.scene.parameter.SceneDetailParameter;
import com.privilin.lumos.data.entities.scene.parameter.SceneParameter;
import com.privilin.lumos.data.entities.scene.parameter.SceneTagParameter;

import java.util.List;

import app.network.Callback;
import scene.SceneRepository;
import scene.SceneRepositoryImpl;
import base.BaseApi;
import base.RemoteCallback;

public class SceneApi extends BaseApi {

    /**
     * This field is public and non-final, so another SceneRepository can be assigned, and every
     * method reads it at call time.
     */
    public SceneRepository api = new SceneRepositoryImpl();

    public void getSceneTags(SceneTagParameter parameter, RemoteCallback<Page<Tag>> callback) {
        // parameter goes to the repository unchanged, and nothing here checks it for null.
        api.getSceneTags(parameter, new Callback<Page<Tag>>() {
            @Override
            public void onData(Page<Tag> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * ids is forwarded as is, so an empty or null list is not screened here.
     */
    public void getSceneCounts(List<Long> ids, RemoteCallback<List<SceneCount>> callback) {
        api.getSceneCounts(ids, new Callback<List<com.privilin.lumos.data.entities.scene.SceneCount>>() {
            @Override
            public void onData(List<com.privilin.lumos.data.entities.scene.SceneCount> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * id is a primitive long, so it cannot be null, but a zero or negative id reaches the
     * repository unchecked.
     */
    public void getSceneCovers(long id, RemoteCallback<List<SceneCover>> callback) {
        api.getSceneCovers(id, new Callback<List<com.privilin.lumos.data.entities.scene.SceneCover>>() {
            @Override
            public void onData(List<com.privilin.lumos.data.entities.scene.SceneCover> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    public void getSceneDetail(@NonNull SceneDetailParameter parameter, RemoteCallback<SceneDetail> callback) {
        api.getSceneDetail(parameter, new Callback<SceneDetail>() {
            @Override
            public void onData(SceneDetail data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // The repository's errorCode and msg pass through unchanged.
                dispatchFail(errorCode, msg, callback);
            }
        });
    }

    /**
     * The Page comes back whole, with no paging applied in this class.
     */
    public void getScenes(SceneParameter parameter, RemoteCallback<Page<Scene>> callback) {
        api.getScenes(parameter, new Callback<Page<Scene>>() {
            @Override
            public void onData(Page<Scene> data) {
                dispatchData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dispatchFail(errorCode, msg, callback);
            }
        });
    }
}
