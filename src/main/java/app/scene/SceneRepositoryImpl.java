/*
 * Implements SceneRepository by forwarding each request to a SceneApi and converting its
 * RemoteCallback replies into the ResultCallback the caller passed in. Each method wraps the
 * caller's callback in an anonymous RemoteCallback whose onData calls notifyData and whose onFail
 * calls notifyFail, both inherited from BaseModel. The only state is the SceneApi field, which all
 * calls on an instance share.
 */
package app.scene;

import androidx.annotation.NonNull;

import base.BaseModel;
import gallery2.ResultCallback;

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

import app.remote.SceneApi;
import base.RemoteCallback;

public class SceneRepositoryImpl extends BaseModel implements SceneRepository {
    /**
     * Although named as a data source, this field is typed as SceneApi and built once per
     * repository. It is public and non-final, so it can be replaced, and a replacement redirects
     * every later request.
     */
    public SceneApi sceneDataSource = new SceneApi();

    @Override
    public void getSceneCounts(List<Long> ids, final ResultCallback<List<SceneCount>> callback) {
        // The ids list is passed to SceneApi as given; this adapter does not check it for null or
        // empty.
        sceneDataSource.getSceneCounts(ids, new RemoteCallback<List<SceneCount>>() {
            @Override
            public void onData(List<SceneCount> result) {
                notifyData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                notifyFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void getScenes(@NonNull SceneParameter parameter, final ResultCallback<Page<Scene>> callback) {
        sceneDataSource.getScenes(parameter, new RemoteCallback<Page<Scene>>() {
            @Override
            public void onData(Page<Scene> result) {
                notifyData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                notifyFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void getSceneCovers(long sceneId, final ResultCallback<List<SceneCover>> callback) {
        // sceneId is a primitive long, so there is no null case, and whatever value is given goes
        // straight to SceneApi.
        sceneDataSource.getSceneCovers(sceneId, new RemoteCallback<List<SceneCover>>() {
            @Override
            public void onData(List<SceneCover> result) {
                notifyData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                notifyFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void getSceneTags(SceneTagParameter tagParameter, final ResultCallback<Page<Tag>> callback) {
        // Tags come back paged, like getScenes, and the Page is forwarded whole.
        sceneDataSource.getSceneTags(tagParameter, new RemoteCallback<Page<Tag>>() {
            @Override
            public void onData(Page<Tag> result) {
                notifyData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                notifyFail(errorCode, errorMsg, callback);
            }
        });
    }

    @Override
    public void getSceneDetail(@NonNull SceneDetailParameter parameter, final ResultCallback<SceneDetail> callback) {
        sceneDataSource.getSceneDetail(parameter, new RemoteCallback<SceneDetail>() {
            @Override
            public void onData(SceneDetail result) {
                notifyData(result, callback);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                notifyFail(errorCode, errorMsg, callback);
            }
        });
    }


}
