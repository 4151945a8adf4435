/*
 * Holds three URLs for a rubbing scene: the rubbing image, a note image and the scene cover.
 * SceneCover carries this object in its extra field.
 */
package com.privilin.lumos.data.entities.scene;

public class RubbingInfo {

    /**
     * coverBeforeUrl : http://....
     * formulaUrl : http://....
     * coverSmallUrl : http://....
     */
    //拓印图片
    public String coverBeforeUrl;
    //拓印备注
    public String formulaUrl;
    //拓印场景封面图
    public String coverSmallUrl;

    @Override
    public String toString() {
        // Each URL is wrapped in quotes, so a null URL prints as 'null'.
        return "RubbingInfo{" +
                "coverBeforeUrl='" + coverBeforeUrl + '\'' +
                ", formulaUrl='" + formulaUrl + '\'' +
                ", coverSmallUrl='" + coverSmallUrl + '\'' +
                '}';
    }
}
