/*
 * Request pairing a user id with the file key of a stored file.
 */
package com.privilin.lumos.data.entities.cos.parameter;

public class SourceCosUrlParameter {

    public String uid;
    /**
     * cos文件filekey
     */
    public String fileKey;

}
