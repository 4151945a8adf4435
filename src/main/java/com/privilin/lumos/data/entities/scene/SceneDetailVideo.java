package com.privilin.lumos.data.entities.scene;

public class SceneDetailVideo {

    /**
     * originVideoUrl : http://...mp4
     * previewVideoUrl : http://c.mp4?objectName=c.mp4&frameNum=28&fps=8&width=640 //动图参数
     * coverVideoUrl : http://12.png?objectName=12.png&imageMogr2/thumbnail/222x333 封面参数
     */

    public String originVideoUrl;//原视频地址
    /**
     * The sample passes frame count, fps and width as query parameters on this URL.
     */
    public String previewVideoUrl;//动图地址
    public String coverVideoUrl;//封面低清输出

}
