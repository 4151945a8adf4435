/*
 * Paged scene request filtered by tag id; the COS and FILTER constants share the value 1.
 */
package com.privilin.lumos.data.entities.cos.parameter;

public class MixerSceneParameter {

    public static final int COS = 1;
    public static final int FILTER = 1;//滤镜

    public int pageNum;
    public int pageSize;

    public long tagId;

}
