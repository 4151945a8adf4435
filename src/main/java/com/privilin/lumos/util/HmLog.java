package com.privilin.lumos.util;

import android.util.Log;

/**
 * App log. Messages below sLogLevel are dropped; by default only info and above are written.
 * The debug screen and the hidden tap on the main screen lower the level to 1, which lets
 * everything through.
 */
public class HmLog {
    private static final String TAG = "Lumos";
    private static int sLogLevel = Log.INFO;

    public static void setsLogLevel(int level) {
        sLogLevel = level;
    }

    public static void logV(String msg) {
        logV(TAG, msg);
    }

    public static void logV(String tag, String msg) {
        if (sLogLevel <= Log.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void logI(String msg) {
        logI(TAG, msg);
    }

    public static void logI(String tag, String msg) {
        if (sLogLevel <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void logW(String tag, String msg) {
        if (sLogLevel <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void logE(String msg) {
        logE(TAG, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logE(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    public static void logE(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
