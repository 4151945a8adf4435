/*
 * Holds a single URL string and nothing else.
 */
package com.privilin.lumos.data.entities.photo;

public class PhotoMark {
    public String url;  //云图下载地址
}
