/*
 * Describes one image by its id, with display, thumbnail and origin URLs and an origin video URL.
 * It implements Serializable, which the Serializable PhotoStream needs, because PhotoStream holds
 * an Image in its imageData field.
 */
package com.privilin.lumos.data.entities.photo;

import java.io.Serializable;

public class Image implements Serializable {
    public long imageId;
    public String url;
    public String thumbnailUrl;
    public String originUrl;
    public String originVideoUrl;   //视频原url

    /**
     * Prints all five fields; a null URL prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "Image{" +
                "imageId=" + imageId +
                ", url='" + url + '\'' +
                ", thumbnailUrl='" + thumbnailUrl + '\'' +
                ", originUrl='" + originUrl + '\'' +
                ", originVideoUrl='" + originVideoUrl + '\'' +
                '}';
    }
}
