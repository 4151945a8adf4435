/*
 * Resolves a simple class name to its Activity class; only MeInfoActivity is known, and any other
 * name, null included, gives null.
 */
package com.privilin.lumos.util;

import com.privilin.lumos.activity.me.MeInfoActivity;

public class ActivityJumperUtil {

    public static String ME_INFO = MeInfoActivity.class.getSimpleName();

    public static Class getActivityClass(String clsName) {
        if (ME_INFO.equals(clsName)){
            return MeInfoActivity.class;
        }
        return null;
    }
}
