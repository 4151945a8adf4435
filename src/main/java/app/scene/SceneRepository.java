/*
 * Declares asynchronous scene lookups that report through gallery2 ResultCallback. Scenes and tags
 * come back as a Page, and the other lookups return plain lists or a single detail object.
 */
package app.scene;

import androidx.annotation.NonNull;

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

public interface SceneRepository{

  /**
   * Counts are requested in bulk for a list of ids and come back as a list of SceneCount.
   */
  void getSceneCounts(List<Long> ids, ResultCallback<List<SceneCount>> callback);

    void getScenes(SceneParameter parameter, ResultCallback<Page<Scene>> callback);

    void getSceneCovers(long sceneId, ResultCallback<List<SceneCover>> callback);

    void getSceneTags(SceneTagParameter tagParameter, ResultCallback<Page<Tag>> callback);

    void getSceneDetail(@NonNull SceneDetailParameter parameter, ResultCallback<SceneDetail> callback);

}
