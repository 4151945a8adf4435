/*
 * Cover image URL and video URL pair, set by the two-argument constructor or left null by the
 * empty one.
 */
package com.privilin.lumos.data.entities.cos;

public class SampleData {
    public String imgCoverUrl;
    public String videoUrl;

    public SampleData(String imgCoverUrl, String videoUrl) {
        this.imgCoverUrl = imgCoverUrl;
        this.videoUrl = videoUrl;
    }

    public SampleData() {
    }
}
