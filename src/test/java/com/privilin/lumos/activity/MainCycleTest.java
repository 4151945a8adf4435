package com.privilin.lumos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.privilin.lumos.viewmode.BackendTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The main screens, from the launcher and from their intents, against the backend stand-in. */
public class MainCycleTest extends BackendTestBase {

    @Test
    public void startReachesTheMainScreensFourTabs() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AdvertisingActivity splash = Robolectric.buildActivity(AdvertisingActivity.class, launcher).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && (next = shadowOf(splash).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> main.homeFragment.isVisible());
        main.binding.i.performClick();
        waitUntil(() -> main.mixerFragment.isVisible() && !main.homeFragment.isVisible());
        main.binding.f.performClick();
        waitUntil(() -> main.topicFragment.isVisible());
        main.binding.g.performClick();
        waitUntil(() -> main.homeFragment.isVisible());
    }

    @Test
    public void vipPurchaseThatBillingLeavesUnpaidLeavesTheUserNotVip() throws Exception {
        signIn("buyer");
        VipBuyActivity vip = Robolectric.buildActivity(VipBuyActivity.class,
                VipBuyActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitUntil(() -> vip.selectedProduct != null);
        vip.binding.buyText.performClick();
        waitUntil(() -> vip.selectedPurchase != null);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertFalse(vip.viewModel.isVip());
    }
}
