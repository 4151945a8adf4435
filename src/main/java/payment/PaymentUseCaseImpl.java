/*
 * Passes each payment request to OrderRepository, wrapping the caller's callback with forward from
 * ResultDispatcher. Arguments are passed through unchanged. It covers product listing, orders paid
 * outside Google Play, Google Play orders with server-side verification, and order history.
 */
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
import order.OrderRepository;
import order.OrderRepositoryImpl;

/**
 * Payment use cases over OrderRepository.
 */
public class PaymentUseCaseImpl extends ResultDispatcher implements PaymentUseCase {
    /**
     * Public and assigned at construction, so another repository can be set in its place.
     */
    public OrderRepository orders = new OrderRepositoryImpl();

    @Override
    public void getProducts(List<String> bizTypes, DataCallback<List<Products>> callback) {
        // The bizTypes list is passed through unchanged, so filtering by type happens in the
        // repository or on the server.
        orders.getProducts(bizTypes, forward(callback));
    }

    @Override
    public void getSubscribedProducts(DataCallback<List<SubscribedProduct>> callback) {
        orders.getSubscribedProducts(forward(callback));
    }

    @Override
    public void createOrder(int payType, List<CreateProductOrder> items, String remarks,
                            DataCallback<CreatedOrder> callback) {
        // Maps to createProductOrder, the only repository call here that takes remarks.
        orders.createProductOrder(payType, items, remarks, forward(callback));
    }

    @Override
    public void createGoogleOrder(int payType, List<CreateProductOrder> items, DataCallback<GooglePayOrder> callback) {
        // Creates the server order that a later Google Play purchase is tied to. verifyGoogleOrder
        // receives that order's orderNo.
        orders.createGooglePayOrder(payType, items, forward(callback));
    }

    @Override
    public void verifyGoogleOrder(String googlePid, String orderNo, String purchaseToken,
                                  DataCallback<GoogleOrderVerify> callback) {
        // The Google product id, the server order number and the purchase token go through
        // unchanged for the server to check.
        orders.verifyGoogleOrder(googlePid, orderNo, purchaseToken, forward(callback));
    }

    @Override
    public void getOrders(int pageNum, int pageSize, DataCallback<Page<Order>> callback) {
        // Pages are requested as given, with no check that pageNum is at least 1.
        orders.getOrders(pageNum, pageSize, forward(callback));
    }
}
