/*
 * Holds a scene id and a diyRubbing flag that starts false.
 */
package com.privilin.lumos.data.entities.scene.parameter;

public class SceneDetailParameter {
    public long sceneId;
    public boolean diyRubbing = false;
}
