package com.privilin.lumos.data.entities.cos.parameter;

/**
 * When unset, sceneId and mix are zero, diy is false and both keys are null.
 */
public class MixPhotoParameter {

    //DIY FLAG
    public boolean diy;
    //数量
    public int mix;
    //场景id
    public long sceneId;
    //内置源图在cos上的id
    public String sourceFileKey;
    /*
        融图配方在cos上的id
     */
    public String formulaFileKey;

}
