/*
 * Screen-saver image set: a version string and the list of image URLs.
 */
package com.privilin.lumos.data.entities.config;

import java.util.List;

public class ScreenImageConfig {


    public String version;
    public List<String> urls;

}
