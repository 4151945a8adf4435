/*
 * Totals per scene: the scene id and name with photo and batch counts.
 */
package com.privilin.lumos.data.entities.scene;

public class SceneCount {

    /**
     * sceneId : 15953035251418911
     * sceneName : UtFeathersan
     * photoNum : 0
     * batchNum : 0
     */

    public long sceneId;
    public String sceneName;
    public int photoNum;
    public int batchNum;
}
