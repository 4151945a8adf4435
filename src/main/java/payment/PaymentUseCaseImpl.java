package payment;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.GoogleOrderVerify;
import com.privilin.lumos.data.entities.pay.GooglePayOrder;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.entities.product.SubscribedProduct;

import java.util.List;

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

    /** Hands a model-tier result on to the view model's callback. */
    private <T> ResultCallback<T> relay(DataCallback<T> callback) {
        return new ResultCallback<T>() {
            @Override
            public void onData(T data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int code, String message) {
                notifyFail(code, message, callback);
            }
        };
    }

    @Override
    public void getProducts(List<String> bizTypes, DataCallback<List<Products>> callback) {
        orders.getProducts(bizTypes, relay(callback));
    }

    @Override
    public void getSubscribedProducts(DataCallback<List<SubscribedProduct>> callback) {
        orders.getSubscribedProducts(relay(callback));
    }

    @Override
    public void createOrder(int payType, List<CreateProductOrder> items, String remarks,
                            DataCallback<CreatedOrder> callback) {
        orders.createProductOrder(payType, items, remarks, relay(callback));
    }

    @Override
    public void createGoogleOrder(int payType, List<CreateProductOrder> items, DataCallback<GooglePayOrder> callback) {
        orders.createGooglePayOrder(payType, items, relay(callback));
    }

    @Override
    public void verifyGoogleOrder(String googlePid, String orderNo, String purchaseToken,
                                  DataCallback<GoogleOrderVerify> callback) {
        orders.verifyGoogleOrder(googlePid, orderNo, purchaseToken, relay(callback));
    }

    @Override
    public void getOrders(int pageNum, int pageSize, DataCallback<Page<Order>> callback) {
        orders.getOrders(pageNum, pageSize, relay(callback));
    }
}
