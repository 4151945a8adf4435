package payment;

import com.privilin.lumos.data.entities.pay.GoogleOrderVerify;

import app.data.callback.DataCallback;
import app.data.callback.ResultDispatcher;
import gallery2.ResultCallback;
import order.OrderRepository;
import order.OrderRepositoryImpl;

/**
 * Payment use cases over OrderRepository.
 */
public class PaymentUseCaseImpl extends ResultDispatcher implements PaymentUseCase {
    public OrderRepository orders = new OrderRepositoryImpl();

    @Override
    public void verifyGoogleOrder(String googlePid, String orderNo, String purchaseToken,
                                  DataCallback<GoogleOrderVerify> callback) {
        orders.verifyGoogleOrder(googlePid, orderNo, purchaseToken, new ResultCallback<GoogleOrderVerify>() {
            @Override
            public void onData(GoogleOrderVerify data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                notifyFail(code, message, callback);
            }
        });
    }
}
