/*
 * Header block carried inside every outgoing Message. Gson writes each field under its hyphenated
 * SerializedName, not the Java name. SocketIOClient.getHeaders fills the fields from app info and
 * the body's timestamp, and sets privilinSignature last, after the inputs it passes to the signer
 * are in place.
 */
package com.privilin.lumos.websocket;

import com.google.gson.annotations.SerializedName;

public class Headers {
    /**
     * 客户端类型
     */
    @SerializedName(value = "Privilin-ClientType")
    public int privilinClientType;
    /**
     * 版本号
     */
    @SerializedName(value = "Privilin-Version")
    public String privilinVersion;
    /**
     * Session token, read from getToken; connect also reads getToken to build the socket URL path.
     */
    @SerializedName(value = "Privilin-Token")
    public String privilinToken;
    /**
     * 时间戳（毫秒）
     */
    @SerializedName(value = "Privilin-Timestamp")
    public String privilinTimestamp;
    /**
     * 随机字符串
     */
    @SerializedName(value = "Privilin-Nonce")
    public String privilinNonce;
    /**
     * 附加字段
     */
    @SerializedName(value = "Privilin-Extra")
    public String privilinExtra;
    /**
     * 签名串，用于校验
     */
    @SerializedName(value = "Privilin-Signature")
    public String privilinSignature;

    @Override
    public String toString() {
        // Prints every field unmasked, the signature and token included.
        return "Headers{" +
                "privilinClientType=" + privilinClientType +
                ", privilinVersion='" + privilinVersion + '\'' +
                ", privilinToken='" + privilinToken + '\'' +
                ", privilinTimestamp='" + privilinTimestamp + '\'' +
                ", privilinNonce='" + privilinNonce + '\'' +
                ", privilinExtra='" + privilinExtra + '\'' +
                ", privilinSignature='" + privilinSignature + '\'' +
                '}';
    }
}
