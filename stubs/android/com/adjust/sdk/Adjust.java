// Stand-in for the Adjust attribution SDK (com.adjust.sdk, not served by any registry here):
// only the members the app calls. It sends nothing anywhere; it logs each call.
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";

    public static void onCreate(AdjustConfig config) {
        Log.i(TAG, "onCreate " + config.environment);
    }

    public static void onResume() {
        Log.v(TAG, "onResume");
    }

    public static void onPause() {
        Log.v(TAG, "onPause");
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent " + event.eventToken + " " + event.callbackParameters);
    }
}
