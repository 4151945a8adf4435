/*
 * Holds one cover image as an id plus a full and a thumbnail URL.
 */
package com.privilin.lumos.data.entities.profile;

public class CoverUri {
    /**
     * imageId : 15870994084530122
     * url : http://....
     * thumbnailUrl : http://....
     */

    public long imageId;
    public String url;
    public String thumbnailUrl;

    @Override
    public String toString() {
        // Unlike url, thumbnailUrl is printed without quotes around it.
        return "CoverUri{" +
                "imageId=" + imageId +
                ", url='" + url + '\'' +
                ", thumbnailUrl=" + thumbnailUrl +
                '}';
    }
}
