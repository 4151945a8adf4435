/*
 * Upload result notice: a type, a user id and the uploaded file key.
 */
package com.privilin.lumos.data.entities.cos.parameter;

public class CosResultNotifyParameter {

    public String type;
    public String uid;
    /**
     * 上传成功的filekey
     */
    public String cosName;

}
