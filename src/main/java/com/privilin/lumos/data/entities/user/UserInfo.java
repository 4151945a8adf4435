/*
 * Serializable user profile with counts, name, avatar, mobile, order and renewal flags, two codes,
 * and VIP expiry as both a string and a number. Only the VIP flag is private, reached through
 * isVip and setVip; every other field is public.
 */
package com.privilin.lumos.data.entities.user;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public int profileNum;

    public int photoBatchNum;

    public String userName;
    public String avatar;
    public String mobile;
    public boolean newUserOrderExists;
    public boolean autoRenew;
    public String inviteCode;
    public String referralCode;
    public String vipExpireTime;
    private boolean vip;
    public long vipExpireTimeTimestamp;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of the fields but leaves out autoRenew; a null string prints as
        // 'null' inside its quotes.
        return "UserInfo{" +
                "profileNum=" + profileNum +
                ", photoBatchNum=" + photoBatchNum +
                ", userName='" + userName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", mobile='" + mobile + '\'' +
                ", newUserOrderExists=" + newUserOrderExists +
                ", inviteCode='" + inviteCode + '\'' +
                ", referralCode='" + referralCode + '\'' +
                ", vipExpireTime='" + vipExpireTime + '\'' +
                ", vip=" + vip +
                ", vipExpireTimeTimestamp=" + vipExpireTimeTimestamp +
                '}';
    }
}
