/*
 * Holds a profile's id, cover URL and name with a generation strategy string, and maps that string
 * to an int using the same rule as PhotoStream.
 */
package com.privilin.lumos.data.entities.photo;

import android.text.TextUtils;

public class ProfileCoverData {
    /**
     * 普通版
     */
    private static final String STRATEGY_NORMAL = "NORMAL";
    /**
     * pro版
     */
    private static final String STRATEGY_PRO = "PRO";

    /**
     * 普通
     */
    private static final int NORMAL = 1;
    /**
     * pro
     */
    private static final int PRO = 2;
    public long profileId;
    public String profileCoverUrl;
    public String profileName;
    public String generateStrategy;

    /**
     * 获取生成策略
     */
    public int getGenerateStrategy() {
        // Null, empty and any value other than the exact string NORMAL give PRO (2); only NORMAL
        // gives 1, so "normal" in lower case still returns 2.
        if (TextUtils.isEmpty(generateStrategy)) {
            return PRO;
        }
        return TextUtils.equals(generateStrategy, STRATEGY_NORMAL) ? NORMAL : PRO;
    }
}
