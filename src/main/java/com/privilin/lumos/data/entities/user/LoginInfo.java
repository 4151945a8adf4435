/*
 * Holds a mobile number, user id, avatar URL and token as public fields.
 */
package com.privilin.lumos.data.entities.user;

public class LoginInfo {
    public String mobile;
    public long userId;
    public String avatarUrl;
    public String token;
}
