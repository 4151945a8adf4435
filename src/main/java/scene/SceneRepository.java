/*
 * Declares the five scene requests, each handing its result or failure to an app.network Callback
 * rather than returning it. SceneRepositoryImpl in this package posts them to the server.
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

import java.util.List;

import app.network.Callback;

/**
 * The scene requests as app.remote.SceneApi makes them.
 */
public interface SceneRepository {
    void getSceneTags(SceneTagParameter parameter, Callback<Page<Tag>> callback);

    /**
     * Takes only the profile ids, and the result is a list of SceneCount.
     */
    void getSceneCounts(List<Long> profileIds, Callback<List<SceneCount>> callback);

    /**
     * Takes a bare scene id rather than a parameter object.
     */
    void getSceneCovers(long sceneId, Callback<List<SceneCover>> callback);

    void getSceneDetail(SceneDetailParameter parameter, Callback<SceneDetail> callback);

    void getScenes(SceneParameter parameter, Callback<Page<Scene>> callback);
}
