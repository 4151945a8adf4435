/*
 * New-user offer text: Gson reads the JSON key tip into content and the tip_y array into
 * highlightText.
 */
package com.privilin.lumos.data.entities.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewUserText {

    @SerializedName("tip")
    public String content;

    @SerializedName("tip_y")
    public List<String> highlightText;

}
