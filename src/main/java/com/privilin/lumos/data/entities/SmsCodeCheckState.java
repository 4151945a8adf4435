/*
 * Outcome of an SMS code check: state is NORMAL or ERROR, and message goes with errors.
 */
package com.privilin.lumos.data.entities;

public class SmsCodeCheckState {

    //不做操作
    public static final int NORMAL = 1;
    public static final int ERROR = 3;

    public int state;
    public String message;
}
