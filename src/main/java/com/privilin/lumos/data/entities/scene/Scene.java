package com.privilin.lumos.data.entities.scene;

import android.content.Context;
import android.text.TextUtils;

import art.xlens.lumos.R;

import com.google.gson.annotations.SerializedName;
import com.newolf.library.adapt.base.entity.MultiItemEntity;

public class Scene implements MultiItemEntity {

    public final static String TYPE_RUBBING = "RUBBING";
    public final static String TYPE_IMG = "IMG";
    public final static String TYPE_VIDEO = "VIDEO";



    /**
     * Possible values of activitiesType; getReportTag gives its own tag only to LIMIT_FREE and
     * MEMBER.
     */
    public static final int ACTIVITIES_TYPE_NONE = 0;
    public static final int ACTIVITIES_TYPE_LIMIT_FREE = 1;
    public static final int ACTIVITIES_MEMBER = 2;
    public static final int ACTIVITIES_PAY = 3;

    /**
     * Item types returned by getItemType; the 0 returned for missing dimensions is none of these.
     */
    public static final int TYPE_1_1 = 1;
    public static final int TYPE_2_3 = 32;    //2:3
    public static final int TYPE_3_4 = 43;    //3:4


    public long id;
    public String name;
    public int seq;
    public int usageNum;
    public String defaultCoverUri;
    public int imageWidth;
    public int imageHeight;
    public boolean latest = false;
    public SceneVideo videoPlayUrl;
    public String sceneType;//场景类型
    /**
     * Filled from the JSON key rbLabelType, and stays 0 when that key is absent.
     */
    @SerializedName("rbLabelType")
    public int activitiesType = 0;//是否需要标注限免标签
    @SerializedName("copyright")
    public String author = null;




    @Override
    public int getItemType() {
        // A zero width or height gives type 0 before any ratio is computed, so there is no
        // division by a zero height.
        if (imageWidth == 0 || imageHeight == 0) return 0;
        // Width over height as a float. 1080x1920 gives 0.5625, which is at most 0.7, so TYPE_2_3.
        // 900x1200 gives 0.75, so TYPE_3_4. 1920x1080 gives 1.78, so TYPE_1_1.
        float ratio = imageWidth * 1f / (imageHeight * 1f);
        if (ratio >= 1f) {
            return TYPE_1_1;
        } else if (ratio <= 0.7f) {
            return TYPE_2_3;
        } else {
            return TYPE_3_4;
        }
    }


    @Override
    public String toString() {
        return "Scene{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", seq=" + seq +
                ", usageNum=" + usageNum +
                ", defaultCoverUri='" + defaultCoverUri + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", latest=" + latest +
                ", videoPlayUrl=" + videoPlayUrl +
                ", sceneType='" + sceneType + '\'' +
                ", activitiesType=" + activitiesType +
                '}';
    }

    public boolean isRubbing() {
        return TextUtils.equals(sceneType, TYPE_RUBBING);
    }

    /**
     * RUBBING gives "2" and IMG gives "1"; VIDEO, null or any other text gives "0".
     */
    public String getReportSceneType() {
        if (isRubbing()) {
            return "2";
        } else {
            if (TextUtils.equals(sceneType, TYPE_IMG)) {
                return "1";
            }
            return "0";
        }
    }

    /**
     * This method is static and uses its argument, not this scene's activitiesType.
     * ACTIVITIES_TYPE_NONE, ACTIVITIES_PAY and unknown values all get the free tag.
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
}
