/*
 * Describes one image to upload: whether it is local or remote, whether it is a source or formula
 * image, and its file, URI, size, rubbing detail and resulting keys, plus an uploaded flag.
 */
package com.privilin.lumos.data.entities.cos;

import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;

import java.io.File;

public class CosUploadSource {

    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_REMOTE = 2;

    /**
     * These reuse the values 1 and 2 of the location constants, so they only mean something when
     * compared against sourceType.
     */
    public static final int TYPE_SOURCE = 1;
    public static final int TYPE_FORMULA = 2;

    /**
     * 1本地文件
     * 2线上文件
     */
    public int type = TYPE_LOCAL;
    /**
     * 1源图
     * 2配方图
     */
    public int sourceType;
    /**
     * 从本地相册加入的图片数据
     */
    public File file;
    public String uri;
    /**
     * Width and height stay -1 until a real size is assigned.
     */
    public int width = -1;
    public int height = -1;

    /**
     * 如果图片是线上配方，添加配方详情并获取对应的源图
     */
    public PhotoRubbingDetail rubbingDetail;

    /**
     * 从cos上传的filekey
     */
    public String fileKey;
    public String cosFileKey;

    public boolean isLocal() {
        return type == TYPE_LOCAL;
    }

    public boolean isRemote() {
        return type == TYPE_REMOTE;
    }

    public boolean isSource() {
        return sourceType == TYPE_SOURCE;
    }

    /**
     * Starts false, and uploaded() only ever sets it to true; nothing in this class resets it.
     */
    private boolean uploaded = false;

    public void uploaded() {
        uploaded = true;
    }

    public boolean isUploaded() {
        return uploaded;
    }
}
