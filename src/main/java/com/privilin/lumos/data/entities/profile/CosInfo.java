package com.privilin.lumos.data.entities.profile;

public class CosInfo {
    /**
     * putUrl : http://...
     * objectName : DIY/15333188541496541
     */

    public String putUrl;
    /**
     * objectName takes the form prefix/id, as in the sample above.
     */
    public String objectName;
}
