/*
 * Exposes billing and order operations as calls that take a RemoteCallback: querying a
 * transaction, fetching products, order pages and subscriptions, creating orders and verifying a
 * Google order. Every method hands its arguments unchanged to the BillingRepository in repository,
 * together with an anonymous Callback. That adapter sends onData to the inherited deliverData and
 * onFail to deliverFail, so callers learn results only through their RemoteCallback and no method
 * returns a value. The repository field is the only state, and all calls on one instance share it.
 */
package app.remote;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.GoogleOrderVerify;
import com.privilin.lumos.data.entities.pay.GooglePayOrder;
import com.privilin.lumos.data.entities.pay.PaymentOrder;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.entities.product.SubscribedProduct;

import app.network.Callback;
import base.BaseApi;
import base.RemoteCallback;
import billing.BillingRepository;
import billing.BillingRepositoryImpl;

import java.util.List;

public class OrderApi extends BaseApi {

    /**
     * Each OrderApi builds its own BillingRepositoryImpl. The field is public and not final, so
     * another BillingRepository can be put in its place; each method reads the field when it is
     * called, so only later calls see the replacement.
     */
    public BillingRepository repository = new BillingRepositoryImpl();

    /**
     * transactionId goes to queryTransaction as given, and the String that comes back is delivered
     * without any parsing.
     */
    public void queryOrderText(String transactionId, RemoteCallback<String> callback) {
        repository.queryTransaction(transactionId, new Callback<String>() {
            @Override
            public void onData(String data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * tokens is forwarded untouched, so how an empty or null list is treated is decided by the
     * repository.
     */
    public void fetchProducts(List<String> tokens, RemoteCallback<List<Products>> callback) {
        repository.fetchProducts(tokens, new Callback<List<Products>>() {
            @Override
            public void onData(List<Products> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * page and size are not range-checked here, so a zero or negative value reaches fetchOrders
     * unchanged.
     */
    public void fetchOrderPage(int page, int size, RemoteCallback<Page<Order>> callback) {
        repository.fetchOrders(page, size, new Callback<Page<Order>>() {
            @Override
            public void onData(Page<Order> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * No user or filter argument is passed; the repository call receives only the callback.
     */
    public void fetchSubscribedProducts(RemoteCallback<List<SubscribedProduct>> callback) {
        repository.fetchSubscribedProducts(new Callback<List<SubscribedProduct>>() {
            @Override
            public void onData(List<SubscribedProduct> data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * This reports a GooglePayOrder, while the two other create methods report a CreatedOrder.
     */
    public void createGooglePayOrder(int type, List<CreateProductOrder> products, RemoteCallback<GooglePayOrder> callback) {
        repository.createGooglePayOrder(type, products, new Callback<GooglePayOrder>() {
            @Override
            public void onData(GooglePayOrder data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * Despite this method's name, it calls createWxOrder, which takes customerId in addition to
     * the type and products that createGooglePayOrder receives.
     */
    public void createProductOrders(int type, List<CreateProductOrder> products, String customerId, RemoteCallback<CreatedOrder> callback) {
        repository.createWxOrder(type, products, customerId, new Callback<CreatedOrder>() {
            @Override
            public void onData(CreatedOrder data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * This takes one PaymentOrder instead of a product list, forwards it to createOrder and shares
     * the CreatedOrder result type with createProductOrders.
     */
    public void createPaymentOrder(int type, PaymentOrder paymentOrder, RemoteCallback<CreatedOrder> callback) {
        repository.createOrder(type, paymentOrder, new Callback<CreatedOrder>() {
            @Override
            public void onData(CreatedOrder data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

    /**
     * appId, token and orderId are all String, so swapping any two still compiles and sends the
     * wrong values. The order must match verifyGoogleOrder in the repository.
     */
    public void verifyGoogleOrder(String appId, String token, String orderId, RemoteCallback<GoogleOrderVerify> callback) {
        repository.verifyGoogleOrder(appId, token, orderId, new Callback<GoogleOrderVerify>() {
            @Override
            public void onData(GoogleOrderVerify data) {
                deliverData(data, callback);
            }

            @Override
            public void onFail(int status, String message) {
                deliverFail(status, message, callback);
            }
        });
    }

}
