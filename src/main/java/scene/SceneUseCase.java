/*
 * Declares the scene calls a screen makes, each reporting its result or failure through a
 * DataCallback. SceneUseCaseImpl carries them out by passing each one to a scene repository.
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

import app.data.callback.DataCallback;

/**
 * The scene requests of the screens: tags, scene pages, a scene's covers and detail, and photo
 * counts per scene.
 */
public interface SceneUseCase {
    void getSceneTags(SceneTagParameter parameter, DataCallback<Page<Tag>> callback);

    void getScenes(SceneParameter parameter, DataCallback<Page<Scene>> callback);

    /**
     * Only the scene id is needed, and the covers come back as a list.
     */
    void getSceneCovers(long sceneId, DataCallback<List<SceneCover>> callback);

    void getSceneDetail(SceneDetailParameter parameter, DataCallback<SceneDetail> callback);

    /**
     * Counts are requested by profile ids and come back as a list of SceneCount.
     */
    void getSceneCounts(List<Long> profileIds, DataCallback<List<SceneCount>> callback);
}
