/*
 * Holds one feedback image's id with its full-size and thumbnail URLs.
 */
package com.privilin.lumos.data.entities.feedback;

public class FeedbackImage {
    public long imageId;
    public String url;
    public String thumbnailUrl;
}
