/*
 * Sets up the whole process and tracks activities. onCreate stores the Application in a static
 * field, logs build info, starts the Adjust SDK and reads a saved custom URL. When consent is
 * given it also initializes the tracker, and it then registers itself for activity lifecycle
 * callbacks. Those callbacks keep ActivityManager's list of live activities in step with creation
 * and destruction, and forward pause and resume to Adjust. The static launched flag is shared with
 * the activities: the splash screen sets it, and BaseActivity relaunches the app while it is still
 * false.
 */
package com.privilin.lumos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import art.xlens.lumos.R;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.privilin.lumos.analytics.UmSp;
import com.privilin.lumos.util.ActivityManager;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.SpUtil;

import app.ads.TrackerImpl;

public class LumosApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "LumosApplication";
    /**
     * Set in onCreate and null before Application.onCreate runs, so getInstance callers such as
     * the toast helpers must run after that.
     */
    public static Application instance;
    /**
     * Static, so it resets to false whenever the process is recreated. It stays false until
     * AdvertisingActivity.onCreate sets it.
     */
    public static boolean launched = false;
    public static String customUrl = "";

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        HmLog.logI(TAG, " onActivityCreated " + activity.getClass().getSimpleName());

        ActivityManager.Companion.get().addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        ActivityManager.Companion.get().removeActivity(activity);
        HmLog.logI(TAG, " onActivityDestroyed " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        HmLog.logI(TAG, " onActivityPaused " + activity.getClass().getSimpleName());
        Adjust.onPause();
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        HmLog.logI(TAG, " onActivityResumed " + activity.getClass().getSimpleName());
        Adjust.onResume();
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        HmLog.logI(TAG, " onActivitySaveInstanceState " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        HmLog.logI(TAG, " onActivityStarted " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        HmLog.logI(TAG, " onActivityStopped " + activity.getClass().getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String saasUrl = "https://portal.example";
        Log.i(TAG, "onCreate: channel =  world , build time = 2401092333 , " +
                "versionName 1.5.4 , versionCode 19 , saasUrl " + (TextUtils.isEmpty(saasUrl) ? saasUrl : saasUrl.substring(10)) + " , " +
                "isDebug false");

        AdjustConfig config = new AdjustConfig(this, getResources().getString(R.string.adjust_id), AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
        config.setLogLevel(LogLevel.INFO);
        // Read once here at process start into the shared static field.
        customUrl = SpUtil.getStringValue(SpUtil.KEY_CUSTOM_URL);
        // Tracker init runs only when UmSp reports agreement, so without it at startup no tracker
        // is initialized here.
        if (UmSp.INSTANCE.isAgree()) {
            TrackerImpl.getInstance().init(this);
        }
        // Registered last, so from here on each created activity is added to ActivityManager and
        // paired with Adjust pause and resume calls.
        registerActivityLifecycleCallbacks(this);

    }

}
