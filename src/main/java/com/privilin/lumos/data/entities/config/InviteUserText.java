/*
 * Invite campaign text, where Gson maps the JSON key tip_y onto tipY.
 */
package com.privilin.lumos.data.entities.config;

import com.google.gson.annotations.SerializedName;

public class InviteUserText {

    public String tip;

    @SerializedName("tip_y")
    public String tipY;
}
