/*
 * Runs the payment use case against the backend routes that the base class provides, signed in as
 * a user named "payer". Outcome records what a data callback receives, and await blocks until a
 * result or a failure has arrived. Purchases go through GooglePayManager, whose billing client
 * answers unpaid unless a test switches it to paid. The tests cover the product list, order
 * creation for each pay type, purchases with and without payment followed by verification and the
 * VIP state, and paging of the purchase history.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.PaidBilling;
import com.google.gson.JsonParser;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.GoogleOrderVerify;
import com.privilin.lumos.data.entities.pay.GooglePayOrder;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.util.GooglePayManager;
import com.privilin.lumos.util.SpUtil;
import com.privilin.lumos.viewmode.BackendTestBase;
import com.privilin.lumos.viewmode.BuyHistoryViewMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

import app.data.callback.DataCallback;
import app.repository.DataRepositoryImpl;
import backend.PayRoutes;
import backend.StartRoutes;
import td.DeviceIdProvider;

public class PaymentTest extends BackendTestBase {
    /** What reached a callback. */
    static class Outcome<T> implements DataCallback<T> {
        T data;
        String fail;
        /**
         * Either callback sets this flag, and it is the only condition await waits for.
         */
        boolean done;

        public void onData(T data) {
            this.data = data;
            done = true;
        }

        public void onFail(int code, String msg) {
            fail = code + " " + msg;
            done = true;
        }
    }

    /** What the paying screen hears from GooglePayManager. */
    static class Payer implements GooglePayManager.PayListener {
        String token;
        /**
         * A connection error or a pay failure sets this code; buy stops waiting once it or the
         * token is set.
         */
        Integer failure;

        public void OnConnected() {
        }

        public void OnConnectedError(int errorCode) {
            failure = errorCode;
        }

        public void OnPayFailure(int errorCode, String message) {
            failure = errorCode;
        }

        public void OnTokenReceive(String token) {
        }

        public void OnPaySuccess(String token) {
            this.token = token;
        }
    }

    StartRoutes.User user;
    PaymentUseCase useCase;

    @Before
    public void start() throws Exception {
        String token = (String) backend.start.signIn("payer").get("token");
        // The sign-in token is stored under the app's token key, and the matching backend user is
        // kept for creating orders directly.
        SpUtil.putString(DeviceIdProvider.KEY_TOKEN, token);
        user = backend.start.byToken.get(token);
        useCase = new PaymentUseCaseImpl();
    }

    @After
    public void stop() throws Exception {
        // Returning to unpaid answers keeps a paid test from carrying over into the next one.
        PaidBilling.answerUnpaid();
    }

    static <T> Outcome<T> await(Outcome<T> outcome) throws InterruptedException {
        waitUntil(() -> outcome.done);
        return outcome;
    }

    /**
     * Builds an order with one line: one unit of the given product.
     */
    static List<CreateProductOrder> one(long productId) {
        CreateProductOrder item = new CreateProductOrder();
        item.id = productId;
        item.productNum = 1;
        return Collections.singletonList(item);
    }

    GooglePayOrder googleOrder(long productId) throws InterruptedException {
        Outcome<GooglePayOrder> order = new Outcome<>();
        useCase.createGoogleOrder(PayRoutes.PAY_TYPE_GOOGLE, one(productId), order);
        return await(order).data;
    }

    /** Buys googlePid through GooglePayManager as VipBuyActivity does; the token, if paid. */
    Payer buy(String googlePid) throws InterruptedException {
        Payer payer = new Payer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The "subs" type makes the billing client describe the product with a subscription offer.
        new GooglePayManager(activity, payer).bugGoods(googlePid, "subs");
        // The billing client posts its connection, product and purchase results to the main
        // looper, so the test idles it up to 100 times and stops as soon as a token or a failure
        // arrives.
        for (int i = 0; i < 100 && payer.token == null && payer.failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return payer;
    }

    Outcome<GoogleOrderVerify> verify(String googlePid, String orderNo, String token) throws InterruptedException {
        Outcome<GoogleOrderVerify> verify = new Outcome<>();
        useCase.verifyGoogleOrder(googlePid, orderNo, token, verify);
        return await(verify);
    }

    /** The user's VIP state as the app learns it from the server. */
    static boolean appSeesVip() throws InterruptedException {
        Outcome<UserInfo> info = new Outcome<>();
        new DataRepositoryImpl().fetchUserInfo(info);
        return await(info).data.isVip();
    }

    @Test
    public void productList() throws Exception {
        Outcome<List<Products>> products = new Outcome<>();
        useCase.getProducts(Collections.singletonList("SUBSCRIBE"), products);
        List<Products> groups = await(products).data;
        assertEquals(1, groups.size());
        assertEquals(3, groups.get(0).products.size());
        // The first product in the SUBSCRIBE group is the weekly one.
        assertEquals("vip.week", groups.get(0).products.get(0).googlePid);
    }

    @Test
    public void createsGoogleOrder() throws Exception {
        GooglePayOrder order = googleOrder(1);
        assertEquals(PayRoutes.NOT_PAID, order.orderStatus);
        assertEquals(PayRoutes.PAY_TYPE_GOOGLE, backend.pay.orders.get(order.orderNo).payType);
    }

    @Test
    public void eachPayTypeCreatesItsOwnOrder() throws Exception {
        Outcome<CreatedOrder> wx = new Outcome<>();
        useCase.createOrder(PayRoutes.PAY_TYPE_WECHAT, one(11), "", wx);
        assertNotNull(await(wx).data.wxRequest.prepayId);
        Outcome<CreatedOrder> other = new Outcome<>();
        // With pay type 1 the order still succeeds but carries no WeChat request.
        useCase.createOrder(1, one(11), "", other);
        assertNull(await(other).fail);
        assertNull(other.data.wxRequest);
    }

    @Test
    public void unpaidPurchaseLeavesUserNotVipAndOrderUnverified() throws Exception {
        GooglePayOrder order = googleOrder(1);
        Payer payer = buy("vip.week");
        // The unpaid sheet closes with USER_CANCELED, whose code is 1, and issues no token.
        assertEquals(Integer.valueOf(1), payer.failure);
        assertNull(payer.token);
        // A token that no purchase issued fails verification, and the order stays NOT_PAID.
        assertNotNull(verify("vip.week", order.orderNo, "made-up-token").fail);
        assertEquals(PayRoutes.NOT_PAID, backend.pay.orders.get(order.orderNo).state);
        assertFalse(appSeesVip());
    }

    @Test
    public void paidPurchaseVerifiedMakesUserVip() throws Exception {
        PaidBilling.answerPaid();
        // The backend looks up Play purchases in the token map that the paid billing answer fills,
        // so the token returned by buy can be matched.
        backend.pay.playPurchases = PaidBilling.productByToken::get;
        GooglePayOrder order = googleOrder(2);
        Payer payer = buy("vip.month");
        assertNotNull(payer.token);
        Outcome<GoogleOrderVerify> verify = verify("vip.month", order.orderNo, payer.token);
        assertNull(verify.fail);
        // Successful verification names the same order in ysOrderNo.
        assertEquals(order.orderNo, verify.data.ysOrderNo);
        assertTrue(appSeesVip());
    }

    @Test
    public void purchaseHistoryPages() throws Exception {
        // With 21 orders, the first page holds 20 and the next page holds the remaining 1.
        for (int i = 0; i < 21; i++) {
            backend.pay.create(user, PayRoutes.PAY_TYPE_GOOGLE, JsonParser.parseString("{\"id\":11}"));
        }
        BuyHistoryViewMode viewMode = new BuyHistoryViewMode();
        assertEquals(20, next(viewMode.getOrdersLiveData(), viewMode::orders).size());
        assertEquals(1, next(viewMode.getMoreOrdersLiveData(), viewMode::moreOrders).size());
    }
}
