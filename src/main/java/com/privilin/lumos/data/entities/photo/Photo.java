/*
 * Holds one generated batch for a profile and a scene: names, cover URL, similarity and star
 * ratings, image count, estimated remaining seconds, its list of Image objects and the creation
 * time.
 */
package com.privilin.lumos.data.entities.photo;

import java.util.List;

public class Photo {
    /**
     * The state is kept as a raw string, with no constants declared for it.
     */
    public String state;

    // 批次ID
    public long batchId;

    // 场景ID
    public long sceneId;

    // 场景名称
    public String sceneName;

    // 角色ID
    public long profileId;

    // 角色名称
    public String profileName;

    // 角色封面图地址
    public String profileCoverUrl;

    // 相似度
    public int similarity;

    // 角色相似度星级
    public int profileSimilarityStars;

    // 图片数量
    public int imageNum;

    // 预估剩余时间，单位：秒
    public int remainSec;

    // 角色图片列表
    public List<Image> imageDataList;

    // 场景相似度星级
    public int sceneSimilarityStars;

    public int stars;

    // 创建时间
    public String createTime;
}
