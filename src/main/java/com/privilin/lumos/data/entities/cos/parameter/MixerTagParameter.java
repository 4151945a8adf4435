/*
 * Paged tag request whose cosType selects the scene type; the COS and FILTER constants are both 1.
 */
package com.privilin.lumos.data.entities.cos.parameter;

public class MixerTagParameter {

    public static final int COS = 1;
    public static final int FILTER = 1;//滤镜

    //场景类型
    public int cosType;

    public int pageNum;
    public int pageSize;



}
