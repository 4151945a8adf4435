package com.privilin.lumos.data.entities.scene;

import androidx.annotation.NonNull;

import com.github.iielse.imageviewer.core.Photo;
import com.google.gson.annotations.SerializedName;

public class SceneCover implements Photo {

    /**
     * coverId : 16399631109446215
     * coverUrl : http://...
     * imageWidth : 1920
     * imageHeight : 1080
     * faceNum : 0
     * videoPlayUrl : {"originVideoUrl":"http://...","coverVideoUrl":"http://...","previewVideoUrl":"http://..."}
     * sceneType : VIDEO
     */

    public long coverId = 0;
    public String coverUrl;//封面低清输出
    public String coverOriUrl;//封面原图输出 针对拓印场景
    public int imageWidth;
    public int imageHeight;
    /**
     * Defaults to 1 rather than 0 when the data leaves it out.
     */
    public int faceNum = 1;
    public SceneDetailVideo videoPlayUrl;
    public String sceneType;
    @SerializedName("rbLabelType")
    public int activitiesType = 0;//是否需要标注限免标签
    @SerializedName("copyright")
    public String author = null;

    public boolean isPlaceHolder = false;

    public RubbingInfo extra;


    @NonNull
    @Override
    public Object extra() {
        // Separate from the extra field: it always returns an empty string, never the RubbingInfo.
        return "";
    }

    @Override
    public int itemType() {
        // Every cover reports item type 1.
        return 1;
    }

    @Override
    public long id() {
        // The viewer id comes from hashCode, not coverId. hashCode is not overridden here, so it
        // is identity-based, and two covers with the same coverId usually get different ids.
        return hashCode();
    }


    @Override
    public String toString() {
        return "SceneCover{" +
                "coverId=" + coverId +
                ", coverUrl='" + coverUrl + '\'' +
                ", coverOriUrl='" + coverOriUrl + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", faceNum=" + faceNum +
                ", videoPlayUrl=" + videoPlayUrl +
                ", sceneType='" + sceneType + '\'' +
                ", activitiesType=" + activitiesType +
                ", author='" + author + '\'' +
                ", extra=" + extra +
                '}';
    }
}
