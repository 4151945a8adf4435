/*
 * Promotion texts: Gson reads new_user_package into newUserText and invite_new_user into
 * inviteText, and either stays null when absent.
 */
package com.privilin.lumos.data.entities.config;

import com.google.gson.annotations.SerializedName;

public class TextConfig {

    @SerializedName("new_user_package")
    public NewUserText newUserText;//优惠信息

    @SerializedName("invite_new_user")
    public InviteUserText inviteText;//邀请活动信息

}
