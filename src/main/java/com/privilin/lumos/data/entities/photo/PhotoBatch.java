/*
 * Holds one image id with its full-size and thumbnail URLs, in the same shape as FeedbackImage.
 */
package com.privilin.lumos.data.entities.photo;

public class PhotoBatch {
    public long imageId;
    public String url;
    public String thumbnailUrl;
}
