/*
 * Describes one item of generated media, with its ids, scene and profile names, similarity and
 * star ratings, times, size fields and the Image held in imageData. It implements Serializable,
 * and Image does too, so the whole object with its nested image can be serialized together. The
 * sceneType strings IMG, VIDEO and RUBBING drive the three type checks and the report code, and
 * generateStrategy maps to NORMAL (1) or PRO (2).
 */
package com.privilin.lumos.data.entities.photo;

import android.text.TextUtils;

import java.io.Serializable;

public class PhotoStream implements Serializable {
    public static final String IMAGE = "IMG";
    public static final String VIDEO = "VIDEO";
    public static final String RUBBING = "RUBBING";
    /**
     * 普通版
     */
    private static final String STRATEGY_NORMAL = "NORMAL";
    /**
     * pro版
     */
    private static final String STRATEGY_PRO = "PRO";
    // 普通
    private static final int NORMAL = 1;
    // pro
    private static final int PRO = 2;
    public long imageId;
    public long batchId;
    public long sceneId;
    public String sceneName;
    public long profileId;
    public String profileName;
    public String profileCoverUrl;
    public int similarity;
    public int profileSimilarityStars;
    public int sceneSimilarityStars;
    public int stars;
    public String createTime;
    public String updateTime;
    public Image imageData; // 真实数据
    public String imageResolution;
    public int imageWidth;
    public int imageHeight;
    public int expectNum;
    public String originVideoUrl;
    //每个集合对应的生成套餐
    public String generateStrategy;
    /**
     * profileNum starts at 1 and rubbingDiy at false for an object built with new.
     */
    public int profileNum = 1;
    //拓印副本
    public boolean rubbingDiy = false;

    public String sceneType;

    /**
     * 获取生成策略
     */
    public int getGenerateStrategy() {
        // A null or empty strategy counts as PRO, as does any value other than the exact string
        // NORMAL; only NORMAL returns 1 and everything else returns 2.
        if (TextUtils.isEmpty(generateStrategy)) {
            return PRO;
        }
        return TextUtils.equals(generateStrategy, STRATEGY_NORMAL) ? NORMAL : PRO;
    }

    public boolean isVideo() {
        // TextUtils.equals handles null, so a null sceneType makes isVideo, isImage and isRubbing
        // all return false rather than throw.
        return TextUtils.equals(sceneType, VIDEO);
    }

    public boolean isImage() {
        return TextUtils.equals(sceneType, IMAGE);
    }

    public boolean isRubbing() {
        return TextUtils.equals(sceneType, RUBBING);
    }

    /**
     * Maps the scene type to a report code: RUBBING gives "2", VIDEO gives "0", and anything else,
     * including IMG or null, gives "1".
     */
    public String getReportSceneType() {
        if (isRubbing()) {
            return "2";
        } else {
            return isVideo() ? "0" : "1";
        }
    }

    @Override
    public String toString() {
        // The output covers the identity, scene, profile, rating, time, image and size fields but
        // leaves out originVideoUrl, generateStrategy, profileNum, rubbingDiy and sceneType;
        // imageData prints through Image.toString.
        return "PhotoStream{" +
                "imageId=" + imageId +
                ", batchId=" + batchId +
                ", sceneId=" + sceneId +
                ", sceneName='" + sceneName + '\'' +
                ", profileId=" + profileId +
                ", profileName='" + profileName + '\'' +
                ", profileCoverUrl='" + profileCoverUrl + '\'' +
                ", similarity=" + similarity +
                ", profileSimilarityStars=" + profileSimilarityStars +
                ", sceneSimilarityStars=" + sceneSimilarityStars +
                ", stars=" + stars +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", imageData=" + imageData +
                ", imageResolution='" + imageResolution + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                ", expectNum=" + expectNum +
                '}';
    }
}
