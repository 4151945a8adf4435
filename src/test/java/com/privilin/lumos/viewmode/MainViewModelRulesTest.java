/*
 * Tests two MainViewModel rules against the test backend: the VIP page may open once per stored
 * day without changing the session token, and an order saved as unchecked is still returned after
 * its verification request has gone out.
 */
package com.privilin.lumos.viewmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privilin.lumos.data.entities.pay.UnCheckOrder;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import app.repository.DataRepositoryImpl;

/** The rules the main screen rests on. */
public class MainViewModelRulesTest extends BackendTestBase {

    @Test
    public void vipPageShowsOnceADayAndKeepsTheSession() throws Exception {
        signIn("id-token-a");
        MainViewModel main = new MainViewModel();
        String token = main.getUserToken();

        // The first ask of the day is allowed and records the day, so an immediate second ask is
        // refused.
        assertTrue(main.ableGoVipAty());
        assertFalse(main.ableGoVipAty());
        assertEquals(token, main.getUserToken());

        // Storing an old shown-day makes the next ask count as a new day again.
        new DataRepositoryImpl().saveVipPageShownDay("2000-01-01");
        assertTrue(main.ableGoVipAty());
    }

    @Test
    public void unverifiedOrderStaysSavedUntilVerified() throws Exception {
        signIn("id-token-a");
        MainViewModel main = new MainViewModel();
        UnCheckOrder order = new UnCheckOrder();
        order.orderNo = "order-1";
        order.googlePid = "vip_month";
        order.checkToken = "purchase-token";
        main.saveUnCheckOrder(order);

        main.verifyGoogleOrder(order.googlePid, order.orderNo, order.checkToken);
        String path = "";
        // Earlier requests on the mock server are drained until the verify call arrives.
        while (!path.equals("/user/pay/google/verify")) {
            path = backend.server.takeRequest(10, TimeUnit.SECONDS).getPath();
        }
        // Fifty rounds of a 10 ms sleep and a main-looper idle let the verify response reach
        // callbacks posted to the main thread before the order is read back.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("order-1", main.getUncheckOrder().orderNo);
    }
}
