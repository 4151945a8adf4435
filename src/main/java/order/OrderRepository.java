/*
 * Declares the asynchronous order, product and payment operations; each takes its inputs plus a
 * ResultCallback and returns nothing, so results and failures arrive only through that callback.
 */
package order;

import gallery2.ResultCallback;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.GoogleOrderVerify;
import com.privilin.lumos.data.entities.pay.GooglePayOrder;
import com.privilin.lumos.data.entities.pay.PaymentOrder;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.entities.product.SubscribedProduct;

import java.util.List;

public interface OrderRepository {

    /**
     * page and pageSize pick one Page of orders; the numbering base is not fixed here.
     */
    void getOrders(int page,
                   int pageSize,
                   ResultCallback<Page<Order>> callback);

    void getSubscribedProducts(ResultCallback<List<SubscribedProduct>> callback);

    void getProducts(List<String> types,
                     ResultCallback<List<Products>> callback);

    /**
     * platform and the payload list describe what to order; the implementation sends remarks as
     * the remote channel argument.
     */
    void createProductOrder(int platform,
                            List<CreateProductOrder> payloads,
                            String remarks,
                            ResultCallback<CreatedOrder> callback);

    void createPaymentOrder(int provider,
                            PaymentOrder order,
                            ResultCallback<CreatedOrder> callback);

    void verifyGoogleOrder(String orderNo,
                           String orderId,
                           String sign,
                           ResultCallback<GoogleOrderVerify> callback);

    /**
     * payloadText is passed on unchanged, and the result comes back as a String.
     */
    void requestOrderToken(String payloadText,
                           ResultCallback<String> callback);

    /**
     * Like createProductOrder but without remarks, and the result is a GooglePayOrder instead of a
     * CreatedOrder.
     */
    void createGooglePayOrder(int platform,
                              List<CreateProductOrder> payloads,
                              ResultCallback<GooglePayOrder> callback);
}
