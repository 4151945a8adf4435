/*
 * Declares the login operations: SMS code requests, mobile login, Firebase token login and logout.
 */
package com.privilin.lumos.viewmode;

public interface LoginViewMode {
    void smsVerifyCode(String mobile, String region);

    void mobileLogin(String mobile, String region, String smsCode);

    void firebaseLogin(String token);

    void logout();
}
