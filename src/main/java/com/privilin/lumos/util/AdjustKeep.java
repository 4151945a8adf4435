/*
 * Sends one-off retention events to both Firebase Analytics and Adjust. On first run the
 * constructor stores the first-use time in the "adjust" SharedPreferences, and later runs read it
 * back. reportKeep compares the current time with that value. It sends each event at most once and
 * marks it as sent in the same preferences.
 */
package com.privilin.lumos.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AdjustKeep {

    private final String TAG = AdjustKeep.class.getSimpleName();

    //一天的回调
    private final String NEXT_DAY = "z0j5i4";
    //三天的回调
    private final String THREE_DAY = "apu28k";
    private final String SP_NAME = "adjust";
    private final String KEY_FIRST_TIME = "FIRST_TIME";
    private final String KEY_NEXT_DAY = "NEXT_DAY";
    private final String KEY_THREE_DAY = "THREE_DAY";
    private final String EVENT_ONEDAY = "one_day";
    private final String EVENT_THREE = "three_day";


    private FirebaseAnalytics mFirebaseAnalytics;

    private SharedPreferences sp;

    /**
     * This is 86,400,000 ms, and the int product fits before it is widened to long.
     */
    private long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    //第一次使用app的时间
    private long firstTime;

    public AdjustKeep(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        firstTime = sp.getLong(KEY_FIRST_TIME, 0);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // A missing key reads back as 0, which marks the first run; commit() writes synchronously
        // before the time is cached.
        if (firstTime <= 0) {
            sp.edit().putLong(KEY_FIRST_TIME, System.currentTimeMillis()).commit();
            firstTime = System.currentTimeMillis();
            HmLog.logI(TAG, " save KEY_FIRST_TIME");
        }
    }

    /**
     * 留存
     *
     * @param bundle
     */
    public void reportKeep(Bundle bundle) {

        long keepDays = System.currentTimeMillis() - firstTime;

        // The branches exclude each other, so after three days only the three-day event can fire,
        // and a first report on day four never sends the next-day event. At 2 days, 172,800,000 ms
        // is above 86,400,000 but not above 259,200,000, so the next-day branch runs.
        if (keepDays > 3 * ONE_DAY_MILLIS) {
            if (!sp.getBoolean(KEY_THREE_DAY, false)) {
                mFirebaseAnalytics.logEvent(EVENT_THREE, bundle);
                //三天
                Adjust.trackEvent(new AdjustEvent(THREE_DAY));
                sp.edit().putBoolean(KEY_THREE_DAY, true).commit();
            }
        } else if (keepDays > ONE_DAY_MILLIS) {

            if (!sp.getBoolean(KEY_NEXT_DAY, false)) {
                mFirebaseAnalytics.logEvent(EVENT_ONEDAY, bundle);
                //第二天留存
                Adjust.trackEvent(new AdjustEvent(NEXT_DAY));
                sp.edit().putBoolean(KEY_NEXT_DAY, true).commit();
                HmLog.logI(TAG, " save KEY_NEXT_DAY");
            }
        }

    }
}
