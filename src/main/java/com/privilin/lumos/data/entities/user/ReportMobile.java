/*
 * Holds three public strings, encryptedData, iv and errMsg, each null until assigned.
 */
package com.privilin.lumos.data.entities.user;

public class ReportMobile {
    public String encryptedData;
    public String iv;
    public String errMsg;
}
