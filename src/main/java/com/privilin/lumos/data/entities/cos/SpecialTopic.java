/*
 * Topic card with a title, a poster URL read from the JSON key poster, an optional video, a
 * description, an order and a jump target. isVideo is true exactly when the video string is
 * non-empty.
 */
package com.privilin.lumos.data.entities.cos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SpecialTopic {

    public static final String COVER_TYPE_MP4 = "video/mp4";
    public static final String COVER_TYPE_PNG = "image/png";
    public static final String COVER_TYPE_JPG = "image/jpeg";

    public String title;
    @SerializedName("poster")
    public String coverUrl;
    public String video;
    public String desc;
    public long id;
    public int seq;
    public boolean isPlaceHolder=false;

    public String btnText;
    public int jumpType;
    public TopicJump jumpParams;

    public TopicJump getJumpParams() {
        return jumpParams;
    }

    public boolean isVideo(){
        // TextUtils.isEmpty treats null and "" alike, so a topic with either one is not a video.
        return !TextUtils.isEmpty(video);
    }
}
