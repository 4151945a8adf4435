/*
 * Both checks use reflection, so a device without the queried class or method yields the Android
 * answer: false, or an empty version.
 */
package com.privilin.lumos.util;

import java.lang.reflect.Method;

/**
 * Tells a HarmonyOS device from its system classes and properties; anything else is Android.
 */
public class HarmonyUtils {

    public static boolean isHarmonyOS() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getHarmonyVersion() {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            // The empty string is the default returned when the property is unset.
            return (String) get.invoke(null, "hw_sc.build.platform.version", "");
        } catch (Throwable e) {
            return "";
        }
    }
}
