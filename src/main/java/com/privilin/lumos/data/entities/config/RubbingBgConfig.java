/*
 * Background media for rubbing: an image URL, a video URL and a pixel size.
 */
package com.privilin.lumos.data.entities.config;

public class RubbingBgConfig {

    public String imgUrl;
    public String videoUrl;
    public int width;
    public int height;

}
