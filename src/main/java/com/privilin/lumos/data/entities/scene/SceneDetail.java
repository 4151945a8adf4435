package com.privilin.lumos.data.entities.scene;

import android.content.Context;
import android.text.TextUtils;

import art.xlens.lumos.R;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

public class SceneDetail {
    public final static String TYPE_IMG = "IMG";//普通场景 点击分享和下载
    public final static String TYPE_VIDEO = "VIDEO";//动画场景 点击分享和下载
    public final static String RUBBING = "RUBBING";//拓印 点击模型和购买照片

    /**
     * Same values as Scene's item types; no method in this class returns them.
     */
    public static final int TYPE_1_1 = 1;
    public static final int TYPE_2_3 = 32;    //2:3
    public static final int TYPE_3_4 = 43;    //3:4

    public static final int ACTIVITIES_TYPE_NONE = 0;
    public static final int ACTIVITIES_TYPE_LIMIT_FREE = 1;
    public static final int ACTIVITIES_MEMBER = 2;
    public static final int ACTIVITIES_PAY = 3;

    /**
     * sceneId : 31
     * sceneName : 无景
     * sceneType : IMG
     * extraDescForRubbing : null
     * diyRubbingUnderlayImgUrl : ["http://...","http://..."]
     * covers : [{"coverId":16400282569236853,"coverUrl":"http://...","imageWidth":1920,"imageHeight":1080,"faceNum":1,"videoPlayUrl":null,"sceneType":"IMG"},{"coverId":16400282569228169,"coverUrl":"http://...","imageWidth":1920,"imageHeight":1080,"faceNum":1,"videoPlayUrl":null,"sceneType":"IMG"},{"coverId":16400282569221212,"coverUrl":"http://...","imageWidth":1920,"imageHeight":1080,"faceNum":1,"videoPlayUrl":null,"sceneType":"IMG"}]
     */

    public long sceneId;
    public String sceneName;
    public String sceneType;
    public String extraDescForRubbing;
    /**
     * Each entry is a URL string; the sample has two.
     */
    public List<String> diyRubbingUnderlayImgUrl;
    public List<SceneCover> covers;
    @SerializedName("rbLabelType")
    public int activitiesType = 0;//是否需要标注限免标签
    @SerializedName("copyright")
    public String author = null;

    /**
     * Not printed by toString; it stays 0 when absent.
     */
    public int mixed;//[0:纯普通,1:混合,2:纯拓印]

    public boolean isRubbing() {
        return TextUtils.equals(sceneType, RUBBING);
    }

    /**
     * Unlike Scene, this has no "2" for RUBBING. A rubbing detail reports "0", the same as VIDEO
     * or any text other than IMG.
     */
    public String getReportSceneType() {
        if (TextUtils.equals(sceneType, TYPE_IMG)) {
            return "1";
        }
        return "0";
    }

    /**
     * Same mapping as Scene.getReportTag: 1 gives the limit tag, 2 the vip tag, and any other
     * value the free tag.
     */
    public static String getReportTag(Context context, int rbLabelType) {
        switch (rbLabelType) {
            case ACTIVITIES_TYPE_LIMIT_FREE:
                return context.getString(R.string.event_topic_tag_limit);
            case ACTIVITIES_MEMBER:
                return context.getString(R.string.event_topic_tag_vip);
            default:
                return context.getString(R.string.event_topic_tag_free);
        }
    }

    @Override
    public String toString() {
        return "SceneDetail{" +
                "sceneId=" + sceneId +
                ", sceneName='" + sceneName + '\'' +
                ", sceneType='" + sceneType + '\'' +
                ", activitiesType=" + activitiesType +
                ", author='" + author + '\'' +
                ", extraDescForRubbing='" + extraDescForRubbing + '\'' +
                ", diyRubbingUnderlayImgUrl=" + (diyRubbingUnderlayImgUrl != null ? Arrays.toString(diyRubbingUnderlayImgUrl.toArray()) : "null") +
                ", covers=" + (covers != null ? Arrays.toString(covers.toArray()) : "null") +
                '}';
    }
}
