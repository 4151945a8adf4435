/*
 * Drives the VIP purchase screen end to end in Robolectric. Setup signs a user in on the test
 * backend, starts the activity from its own intent and waits until the product list has loaded.
 * The static await helper makes the asynchronous loading observable: it sleeps, then drains the
 * main looper, until a condition holds. One test lays out the list and checks the products and the
 * initial selection. The other taps buy, which billing answers as unpaid, and checks the toast,
 * the stored order state and that the user did not become VIP.
 */
package com.privilin.lumos.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.util.SpUtil;
import com.privilin.lumos.viewmode.BackendTestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.data.callback.DataCallback;
import app.repository.DataRepositoryImpl;
import art.xlens.lumos.R;
import backend.PayRoutes;
import td.DeviceIdProvider;

/** The VIP purchase screen from its intent, against the backend stand-in and the billing stand-in. */
public class VipBuyActivityTest extends BackendTestBase {
    VipBuyActivity activity;

    @Before
    public void start() throws Exception {
        LumosApplication.launched = true; // as the splash leaves it; else BaseActivity restarts the app
        // The token is stored before the activity is built, so it is already in place when the
        // screen makes its first requests.
        SpUtil.putString(DeviceIdProvider.KEY_TOKEN, (String) backend.start.signIn("buyer").get("token"));
        ActivityController<VipBuyActivity> controller = Robolectric.buildActivity(VipBuyActivity.class,
                VipBuyActivity.createIntent(RuntimeEnvironment.getApplication()));
        activity = controller.setup().get();
        // Products arrive asynchronously; without this wait the adapter would still be empty when
        // the tests run.
        await(() -> activity.adapter.getItemCount() > 0);
    }

    @After
    public void stop() {
        // The flag is static, so it is reset here to keep it from leaking into later tests.
        LumosApplication.launched = false;
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, roughly five seconds, idling the main looper
     * after each sleep so posted callbacks run. On timeout it returns quietly and leaves the
     * failure to the assertion that follows.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheServersSubscriptionProducts() {
        RecyclerView list = activity.binding.vipRecyclerView;
        // A RecyclerView only creates child views once it is measured and laid out; without these
        // two calls getChildAt(0) would be null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Weekly VIP", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(activity.adapter.getSelectedProductId(), activity.selectedProduct.id);
    }

    @Test
    public void purchaseThatBillingAnswersUnpaidLeavesUserNotVip() throws Exception {
        activity.binding.buyText.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(PayRoutes.NOT_PAID, backend.pay.orders.get(activity.orderNo).state);
        // A one-element array lets the anonymous callback write the result, since captured locals
        // must be effectively final.
        UserInfo[] info = {null};
        new DataRepositoryImpl().fetchUserInfo(new DataCallback<UserInfo>() {
            public void onData(UserInfo data) {
                info[0] = data;
            }

            public void onFail(int code, String msg) {
            }
        });
        await(() -> info[0] != null);
        assertFalse(info[0].isVip());
        assertFalse(activity.isFinishing());
    }
}
