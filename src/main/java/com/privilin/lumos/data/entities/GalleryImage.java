/*
 * Serializable image record holding a URI, a file path and the pixel width and height as longs.
 */
package com.privilin.lumos.data.entities;

import java.io.Serializable;

public class GalleryImage implements Serializable {
    public String uri;//图片路径
    public String filePath;//图片路径
    public long width;
    public long height;
}
