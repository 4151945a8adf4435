/*
 * Holds one public string field naming the share type, for example SHARE.
 */
package com.privilin.lumos.data.entities.photo.parameter;

public class PhotoShareParameter {

    /**
     * shareType : SHARE
     */

    public String shareType;
}
