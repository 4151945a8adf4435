/*
 * Carries out SceneUseCase with one repository call per method and the arguments unchanged. It
 * wraps each DataCallback with the forward method inherited from ResultDispatcher, so the
 * repository's reply reaches the screen. It keeps no state beyond the repository field.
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
import app.data.callback.ResultDispatcher;

/**
 * Hands each request to app.scene.SceneRepository and its results on to the screen's callback.
 */
public class SceneUseCaseImpl extends ResultDispatcher implements SceneUseCase {
    /**
     * Written with the full app.scene name because this package has its own SceneRepository and
     * SceneRepositoryImpl, which the simple names would pick instead.
     */
    public app.scene.SceneRepository repository = new app.scene.SceneRepositoryImpl();

    @Override
    public void getSceneTags(SceneTagParameter parameter, DataCallback<Page<Tag>> callback) {
        repository.getSceneTags(parameter, forward(callback));
    }

    @Override
    public void getScenes(SceneParameter parameter, DataCallback<Page<Scene>> callback) {
        repository.getScenes(parameter, forward(callback));
    }

    @Override
    public void getSceneCovers(long sceneId, DataCallback<List<SceneCover>> callback) {
        repository.getSceneCovers(sceneId, forward(callback));
    }

    @Override
    public void getSceneDetail(SceneDetailParameter parameter, DataCallback<SceneDetail> callback) {
        repository.getSceneDetail(parameter, forward(callback));
    }

    @Override
    public void getSceneCounts(List<Long> profileIds, DataCallback<List<SceneCount>> callback) {
        // The profile id list goes to the repository as given, with no checking here.
        repository.getSceneCounts(profileIds, forward(callback));
    }

}
