/*
 * Holds WeChat pay request parameters; the @SerializedName annotations let Gson map the JSON keys
 * appid, partnerid, package and prepayid onto camel-case Java fields.
 */
package com.privilin.lumos.data.entities.pay;

import com.google.gson.annotations.SerializedName;

// 微信支付请求参数
public class WeChatPayReq {

    @SerializedName("appid")
    public String appId;

    @SerializedName("partnerid")
    public String partnerId;

    /**
     * package is a Java keyword, so the field is named pkg, and getPackage and setPackage expose
     * it under the JSON name.
     */
    @SerializedName("package")
    public String pkg;

    @SerializedName("prepayid")
    public String prepayId;

    /**
     * nonceStr, timeStamp, paySign and signType have no annotation, so Gson uses their field names
     * as the JSON keys.
     */
    public String nonceStr;

    public long timeStamp;

    public String paySign;

    public String signType;

    public String getPackage() {
        return pkg;
    }

    public void setPackage(String pkg) {
        this.pkg = pkg;
    }
}
