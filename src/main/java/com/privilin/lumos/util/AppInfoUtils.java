/*
 * Reads version and package data either from an APK file on disk, through the application-wide
 * PackageManager, or from the running app's own package. getApkInfo and getAppPackageInfo do the
 * lookup. The other methods pick one field from that result, returning -1 for a missing version
 * code and null for missing strings.
 */
package com.privilin.lumos.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.privilin.lumos.LumosApplication;

public class AppInfoUtils {

    /**
     * 获取 apk 包信息
     */
    public static PackageInfo getApkInfo(String apkPath) {
        // This gives null when the path is not a readable, parseable APK file, and the callers
        // below turn that into -1 or null.
        PackageInfo apkInfo = LumosApplication.getInstance().getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (apkInfo != null) {
            return apkInfo;
        }
        return null;
    }

    /**
     * 获取 apk 包名
     */
    public static String getApkPackageName(String apkPath) {
        PackageInfo packageInfo = getApkInfo(apkPath);
        if (packageInfo != null) {
            return packageInfo.packageName;
        }
        return null;
    }

    /**
     * 获取 apk 包版本编号
     */
    public static int getApkVersionCode(String apkPath) {
        PackageInfo apkInfo = getApkInfo(apkPath);
        if (apkInfo != null) {
            return apkInfo.versionCode;
        }
        return -1;
    }

    /**
     * 获取 apk 包版本名称
     */
    public static String getApkVersionName(String apkPath) {
        PackageInfo apkInfo = getApkInfo(apkPath);
        if (apkInfo != null) {
            return apkInfo.versionName;
        }
        return null;
    }

    /**
     * 获取 app 包信息
     */
    public static PackageInfo getAppPackageInfo(Context context) {
        // A null context gives null instead of throwing, so the app version getters also accept
        // null.
        if (context == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取 app 包版本编号
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo appInfo = getAppPackageInfo(context);
        if (appInfo != null) {
            return appInfo.versionCode;
        }
        return -1;
    }

    /**
     * 获取 app 包版本名称
     */
    public static String getAppVersionName(Context context) {
        PackageInfo appInfo = getAppPackageInfo(context);
        if (appInfo != null) {
            return appInfo.versionName;
        }
        return null;
    }

}
