/*
 * Implements the order repository by delegating every operation to an OrderApi instance and
 * relaying its outcome. Each method passes its arguments to one remote call together with an
 * anonymous RemoteCallback, whose onData goes to the inherited notifyData and whose onFail goes to
 * notifyFail, each with the caller's callback. No method returns a value or does work after the
 * remote call, so results arrive only through that callback, whenever the remote layer invokes it.
 */
package order;

import base.BaseModel;
import gallery2.ResultCallback;

import billing.BillingRepository;
import billing.BillingRepositoryImpl;

import app.remote.OrderApi;
import base.RemoteCallback;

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

public class OrderRepositoryImpl extends BaseModel implements OrderRepository {

    public BillingRepository cache;
    /**
     * Created once in the constructor; every method sends its request through this instance.
     */
    public OrderApi remoteSource;

    public OrderRepositoryImpl() {
        cache = new BillingRepositoryImpl();
        // Each repository builds its own OrderApi, so nothing is shared between instances here.
        remoteSource = new OrderApi();
    }

    @Override
    public void createProductOrder(int platform,
                                   List<CreateProductOrder> payloads,
                                   String channel,
                                   ResultCallback<CreatedOrder> callback) {
        // The argument the interface names remarks arrives here as channel and goes out as the
        // third argument of createProductOrders.
        remoteSource.createProductOrders(platform, payloads, channel, new RemoteCallback<CreatedOrder>() {
            @Override
            public void onData(CreatedOrder data) {
                // Success and failure go through the inherited helpers instead of calling callback
                // directly, so whatever those helpers add applies to every call in this class.
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        });
    }

    @Override
    public void getOrders(int page,
                          int pageSize,
                          ResultCallback<Page<Order>> callback) {
        // page and pageSize pass through without any range check here.
        remoteSource.fetchOrderPage(page, pageSize, new RemoteCallback<Page<Order>>() {
            @Override
            public void onData(Page<Order> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        });
    }

    @Override
    public void verifyGoogleOrder(String orderNo,
                                  String orderId,
                                  String sign,
                                  ResultCallback<GoogleOrderVerify> callback) {
        // The three strings are forwarded in the same order they are received.
        remoteSource.verifyGoogleOrder(orderNo, orderId, sign, new RemoteCallback<GoogleOrderVerify>() {
            @Override
            public void onData(GoogleOrderVerify data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        });
    }

    @Override
    public void requestOrderToken(String orderNo, ResultCallback<String> callback) {
        // The interface names this argument payloadText; here it goes to queryOrderText as
        // orderNo, and the String result is handed to notifyData.
        remoteSource.queryOrderText(orderNo, new RemoteCallback<String>() {
            @Override
            public void onData(String data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        });
    }

    @Override
    public void createGooglePayOrder(int platform,
                                     List<CreateProductOrder> payloads,
                                     ResultCallback<GooglePayOrder> callback) {
        // Unlike createProductOrder, no remarks or channel value is sent with this request.
        remoteSource.createGooglePayOrder(platform, payloads, new RemoteCallback<GooglePayOrder>() {
            @Override
            public void onData(GooglePayOrder data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        });
    }

    @Override
    public void getSubscribedProducts(ResultCallback<List<SubscribedProduct>> callback) {
        // Takes no input; the whole list comes from the remote call.
        remoteSource.fetchSubscribedProducts(new RemoteCallback<List<SubscribedProduct>>() {
            @Override
            public void onData(List<SubscribedProduct> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        });
    }

    @Override
    public void createPaymentOrder(int provider,
                                   PaymentOrder order,
                                   ResultCallback<CreatedOrder> callback) {
        // provider and order are forwarded unchanged.
        remoteSource.createPaymentOrder(provider, order, new RemoteCallback<CreatedOrder>() {
            @Override
            public void onData(CreatedOrder data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        });
    }

    @Override
    public void getProducts(List<String> types,
                            ResultCallback<List<Products>> callback) {
        // The types list is passed on without a null or empty check.
        remoteSource.fetchProducts(types, new RemoteCallback<List<Products>>() {
            @Override
            public void onData(List<Products> data) {
                notifyData(data, callback);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                notifyFail(errorCode, msg, callback);
            }
        });
    }
}
