/*
 * Pairs an int resource id with a banner type; the constructor sets both fields, and TYPE_SHARE
 * (0) and TYPE_VIP (1) are declared as type values.
 */
package com.privilin.lumos.data.entities.me;

public class MeBannerData {

    public static final int TYPE_SHARE = 0;
    public static final int TYPE_VIP = 1;

    public MeBannerData(int resID, int type) {
        this.resID = resID;
        this.type = type;
    }

    public int resID;
    public int type;

}
