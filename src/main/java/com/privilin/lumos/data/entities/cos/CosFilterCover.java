/*
 * Cover image URL and pixel size for a filter, with a placeHolder flag that defaults to false.
 */
package com.privilin.lumos.data.entities.cos;

public class CosFilterCover {

    public String coverUrl;
    public int imageWidth;
    public int imageHeight;
    public boolean placeHolder=false;

}
