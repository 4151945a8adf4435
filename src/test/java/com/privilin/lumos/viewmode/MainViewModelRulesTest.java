package com.privilin.lumos.viewmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.pay.UnCheckOrder;
import com.privilin.lumos.server.errorhandler.ExceptionHandle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.repository.DataRepositoryImpl;
import art.xlens.lumos.R;

/** The rules the main screen and the error texts rest on. */
public class MainViewModelRulesTest extends BackendTestBase {

    @Test
    public void vipPageShowsOnceADayAndKeepsTheSession() throws Exception {
        signIn("id-token-a");
        MainViewModel main = new MainViewModel();
        String token = main.getUserToken();

        assertTrue(main.ableGoVipAty());
        assertFalse(main.ableGoVipAty());
        assertEquals(token, main.getUserToken());

        new DataRepositoryImpl().saveLocale("2000-01-01");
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
        while (!path.equals("/user/pay/google/verify")) {
            path = backend.server.takeRequest(10, TimeUnit.SECONDS).getPath();
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("order-1", main.getUncheckOrder().orderNo);
    }

    @Test
    public void errorCodesMapToTheTextsShown() throws Exception {
        String networkError = RuntimeEnvironment.getApplication().getString(R.string.normal_network_error);
        BaseViewMode base = new BaseViewMode();
        assertEquals("invalid invite code", base.getNormalError(20004, "invalid invite code").message);
        assertEquals(networkError, base.getNormalError(20004, "").message);
        assertEquals(networkError, base.getError(ExceptionHandle.ErrorCode.PARSE_ERROR, "ParseError"));

        signIn("id-token-a");
        backend.stop();
        InviteCodeViewMode invite = new InviteCodeViewMode();
        ErrorInfo error = next(invite.getBindFailLiveData(), () -> invite.bindInviteCode("ABCDEF"));
        assertEquals(ExceptionHandle.ErrorCode.NETWORK_ERROR, error.code);
        assertEquals(networkError, error.message);
    }
}
