/*
 * Callback-based contract for billing operations: listing orders and products, creating orders for
 * different payment channels, verifying Google purchases and querying transactions. Every method
 * returns void and reports its result or failure through the supplied Callback.
 */
package billing;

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

import app.network.Callback;

public interface BillingRepository {
    /**
     * pageNum and pageSize select one page of the user's orders, returned wrapped in a Page.
     */
    void fetchOrders(int pageNum, int pageSize, Callback<Page<Order>> callback);

    void fetchSubscribedProducts(Callback<List<SubscribedProduct>> callback);

    void createOrder(int payType, PaymentOrder paymentOrder, Callback<CreatedOrder> callback);

    void fetchProducts(List<String> bizTypes, Callback<List<Products>> callback);

    /**
     * Sends the SKU id, order number and purchase token together, so all three must come from the
     * same purchase.
     */
    void verifyGoogleOrder(String skuId, String orderNo, String purchaseToken, Callback<GoogleOrderVerify> callback);

    void createGooglePayOrder(int payType, List<CreateProductOrder> items, Callback<GooglePayOrder> callback);

    void queryTransaction(String orderCode, Callback<String> callback);

    /**
     * Like createGooglePayOrder, but also carries a WeChat login code with the order items.
     */
    void createWxOrder(int payType, List<CreateProductOrder> items, String wxLoginCode, Callback<CreatedOrder> callback);
}
