/*
 * Request naming, by objectName, the stored object that a delete targets.
 */
package com.privilin.lumos.data.entities.cos.parameter;

public class DeleteSourceParameter {

    /**
     * 存储在cos上面的图片名称
     */
    public String objectName;

}
