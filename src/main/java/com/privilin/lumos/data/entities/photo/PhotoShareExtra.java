/*
 * Serializable bundle of a PhotoStream with a code, before and formula URLs and a scene type
 * string.
 */
package com.privilin.lumos.data.entities.photo;

import java.io.Serializable;

public class PhotoShareExtra implements Serializable {
    public PhotoStream photoStream;

    public String code;

    public String beforeUrl;

    public String formulaUrl;
    public String sceneType;
}
