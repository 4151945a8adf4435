/*
 * Checks how Util.GetDeviceID picks an id in Robolectric. Without the consent recorded in UmSp, it
 * returns the per-install UUID. With consent, it builds the id from ANDROID_ID. The @After hook
 * withdraws consent, because UmSp.INSTANCE is shared and would carry it into later tests.
 */
package com.privilin.lumos.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.privilin.lumos.analytics.UmSp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void withdrawConsent() {
        UmSp.INSTANCE.clearAgree();
    }

    @Test
    public void withoutConsentTheIdIsThePerInstallUuid() {
        UmSp.INSTANCE.clearAgree();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        String id = Util.GetDeviceID(app);
        assertEquals(Util.getInstallationId(app), id);
        // The pattern accepts exactly 36 upper-case hex digits and dashes, the shape of a dashed
        // UUID. The repeated call shows the id stays the same between calls.
        assertTrue(id.matches("[0-9A-F-]{36}"));
        assertEquals(id, Util.GetDeviceID(app));
    }

    @Test
    public void withConsentAShortAndroidIdIsPaddedAndUpperCased() {
        UmSp.INSTANCE.userAgree();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The six ANDROID_ID characters come back upper-cased at the front, followed by further
        // characters that this assertion pins exactly.
        assertEquals("A1B2C35C940DE9C166A32DC1F63D9DAFC6822F", Util.GetDeviceID(app));
    }
}
