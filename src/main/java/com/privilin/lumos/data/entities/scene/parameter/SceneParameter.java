/*
 * Extends BaseParameter with a tag id, a scene type string and supportRubbingScene, which defaults
 * to true.
 */
package com.privilin.lumos.data.entities.scene.parameter;

import com.privilin.lumos.data.entities.BaseParameter;

public class SceneParameter extends BaseParameter {
    //标签id
    public long tagId;
    //场景类型
    public String sceneType;
    public boolean supportRubbingScene = true;
}
