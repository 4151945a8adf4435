/*
 * Captures the device brand, model, OS release and SDK level from android.os.Build when
 * constructed, storing every value as a string.
 */
package com.privilin.lumos.data.entities.other;

import android.os.Build;

import com.privilin.lumos.util.HarmonyUtils;

public class DeviceInfo {

    public String brand;
    public String model;
    public String versionRelease;
    public String versionSdkInt;

    public DeviceInfo() {
        brand = Build.BRAND;
        model = Build.MODEL;
        // On HarmonyOS the release joins both versions in the form Harmony <version>(Android
        // <release>); on other systems it is the plain Android release.
        if (HarmonyUtils.isHarmonyOS()) {
            versionRelease = "Harmony " + HarmonyUtils.getHarmonyVersion() + "(Android " + Build.VERSION.RELEASE + ")";
        } else {
            versionRelease = Build.VERSION.RELEASE;
        }
        // The SDK level is kept as text, so an int such as 33 becomes the string "33".
        versionSdkInt = String.valueOf(Build.VERSION.SDK_INT);
    }
}
