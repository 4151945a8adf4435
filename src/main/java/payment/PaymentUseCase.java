package payment;

import com.privilin.lumos.data.entities.pay.GoogleOrderVerify;

import app.data.callback.DataCallback;

/**
 * Payment use cases the view models call.
 */
public interface PaymentUseCase {
    /** Has the server verify a Google Play purchase of an order it created. */
    void verifyGoogleOrder(String googlePid, String orderNo, String purchaseToken,
                           DataCallback<GoogleOrderVerify> callback);
}
