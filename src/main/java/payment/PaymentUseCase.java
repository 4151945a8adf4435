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

/**
 * Payment use cases the view models call.
 */
public interface PaymentUseCase {
    /** The product groups of the given business types ("SUBSCRIBE", "NORMAL", ...). */
    void getProducts(List<String> bizTypes, DataCallback<List<Products>> callback);

    void getSubscribedProducts(DataCallback<List<SubscribedProduct>> callback);

    /** An order paid outside Google Play; pay type 2 is WeChat Pay. */
    void createOrder(int payType, List<CreateProductOrder> items, String remarks,
                     DataCallback<CreatedOrder> callback);

    void createGoogleOrder(int payType, List<CreateProductOrder> items, DataCallback<GooglePayOrder> callback);

    /** Has the server verify a Google Play purchase of an order it created. */
    void verifyGoogleOrder(String googlePid, String orderNo, String purchaseToken,
                           DataCallback<GoogleOrderVerify> callback);

    /** The user's orders, newest first; pageNum starts at 1. */
    void getOrders(int pageNum, int pageSize, DataCallback<Page<Order>> callback);
}
