/*
 * Wraps one private SharedPreferences file for string values and logs every get and put with its
 * key and value. A key that is absent reads as an empty string.
 */
package com.privilin.lumos.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.privilin.lumos.LumosApplication;

public class SpUtil {
    private static final String SP_NAME = "XlensInfo";
    public static String KEY_CUSTOM_URL ="customURL";
    /**
     * The file is opened when the class loads, so the application instance must already exist the
     * first time SpUtil is used.
     */
    private static final SharedPreferences sp = LumosApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    public static String getStringValue(String key) {
        String value     = sp.getString(key,"");
        HmLog.logI("SpUtil","getString "+key+"="+value);
        return value;
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
        HmLog.logI("SpUtil","putString "+key+"="+value);
    }
}
