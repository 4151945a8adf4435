/*
 * One quota record: the reason for it, the amount in units, and its creation time.
 */
package com.privilin.lumos.data.entities.profile;

public class ProfileQuotaDetail {

    /**
     * reason : 一代机器，免费赠送，有效时长1年
     * amount : 1
     * createTime : 2020-03-26 18:24:28
     */

    public String reason;
    public int amount;
    public String createTime;
}
