/*
 * Outcome of a phone number check, where state takes one of the three constants and message
 * carries the text for ERROR.
 */
package com.privilin.lumos.data.entities;

public class MobileNumberCheckState {

    //不做操作
    public static final int NORMAL = 1;
    //验证码请求通过
    public static final int PASS = 2;
    //手机号不合法、频繁发送，提示message
    public static final int ERROR = 3;


    public int state;
    public String message;

}
