/*
 * Describes the banners for one display area: an int interval and a list of BannerItemBean
 * entries, each with content text, an int jump type and a jump parameter string. Both classes
 * override toString to print every instance field.
 */
package com.privilin.lumos.data.entities.other;

import java.util.List;

public class BannerBean{

    /**
     * Type codes run from 1 to 4; share is 2 here, while MeBannerData uses 0 for TYPE_SHARE, so
     * the two sets of constants cannot be mixed.
     */
    public static final int TYPE_VIP = 1;
    public static final int TYPE_SHARE = 2;
    public static final int TYPE_SCENE = 3;
    public static final int TYPE_TOPIC = 4;

    public String displayArea;
    public int interval;
    public List<BannerItemBean> detailList;

    @Override
    public String toString() {
        return "BannerBean{" +
                "displayArea='" + displayArea + '\'' +
                ", interval=" + interval +
                ", detailList=" + detailList +
                '}';
    }

    public static class BannerItemBean{
        public String content;
        public int jumpType;
        public String jumpParams;

        @Override
        public String toString() {
            return "BannerItemBean{" +
                    "content='" + content + '\'' +
                    ", jumpType=" + jumpType +
                    ", jumpParams='" + jumpParams + '\'' +
                    '}';
        }
    }

}
