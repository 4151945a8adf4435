package com.privilin.lumos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privilin.lumos.util.ActivityManager;
import com.privilin.lumos.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LumosApplicationTest {

    @Test
    public void manifestStartsTheAppWhichTracksActivitiesAndReadsTheBaseUrl() {
        LumosApplication app = (LumosApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LumosApplication.getInstance());

        // Its lifecycle callbacks put each created activity in the list that finishAllAty closes.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.Companion.get().finishAllAty();
        assertTrue(activity.isFinishing());

        // The base URL comes from the customURL setting when the app starts.
        SpUtil.putString(SpUtil.KEY_CUSTOM_URL, "http://127.0.0.1:8080/");
        app.onCreate();
        assertEquals("http://127.0.0.1:8080/", LumosApplication.customUrl);
    }
}
