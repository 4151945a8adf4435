/*
 * A clickable entry with a title, icon URL and jump target. jumpBtnText packs the button text and
 * background color, which getJumpText and getJumpBackgroundColor each split out on '#'.
 */
package com.privilin.lumos.data.entities.cos;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class DiamondPosition {

    public String title;
    @SerializedName("icon")
    public String url;
    public int jumpType;
    public TopicJump jumpParams;
    public long id;
    public int seq;
    public String des;
    public boolean localData = false;

    @SerializedName("btnText")
    public String jumpBtnText;

    /**
     * @return 背景
     */
    public String getJumpBackgroundColor() {
        // jumpBtnText holds "text#color": "Go#FF0000" gives the color "#FF0000". A missing color
        // part falls back to this default.
        String color = "#80000000";

        if (TextUtils.isEmpty(jumpBtnText)) {
            return color;
        }
        // split drops trailing empty strings, so "Go#" yields one part and the default color.
        String[] bgColor = jumpBtnText.split("#");
        if (bgColor.length < 2) {
            return color;
        }

        // Only the second part is used, so "Go#FF0000#x" still gives "#FF0000".
        return !TextUtils.isEmpty(bgColor[1])?"#" + bgColor[1]:color;
    }

    public TopicJump getJumpParams() {
        return jumpParams;
    }

    /**
     * @return 按钮文本
     */
    public String getJumpText() {
        if (TextUtils.isEmpty(jumpBtnText)) {
            return "";
        }

        // "#" alone splits into an empty array, so the length check below keeps bgColor[0] in
        // range.
        String[] bgColor = jumpBtnText.split("#");
        if (bgColor.length < 1) {
            return "";
        }

        // A leading '#', as in "#FF0000", leaves part 0 empty and yields no text.
        return !TextUtils.isEmpty(bgColor[0])?bgColor[0]:"";
    }

}
