/*
 * Implements BillingRepository on top of a BillingApi service. Each method follows the same steps:
 * it puts the request fields into a map, turns that map into a RequestBody with the inherited
 * buildRequestBody, and picks the matching BillingApi endpoint. It then wraps the caller's
 * callback in a BaseObserver whose handleFailure and handleSuccess forward to dispatchFail and
 * dispatchData, and composes the endpoint's Observable with the transformer that
 * ApiClient.applySchedulers builds around that observer. All calls share the single api instance
 * created in the constructor.
 */
package billing;

import app.network.ApiClient;
import app.network.ApiResponse;
import app.network.BaseObserver;
import app.network.Callback;
import app.network.RequestBodyFactory;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.GoogleOrderVerify;
import com.privilin.lumos.data.entities.pay.GooglePayOrder;
import com.privilin.lumos.data.entities.pay.PaymentOrder;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.entities.product.SubscribedProduct;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class BillingRepositoryImpl extends RequestBodyFactory implements BillingRepository {

    /**
     * Public and non-final, so it can be reassigned after construction; every method reads it at
     * call time.
     */
    public BillingApi api;

    public BillingRepositoryImpl() {
        this.api = ApiClient.createBusinessService(BillingApi.class);
    }

    @Override
    public void fetchOrders(int pageNum, int pageSize, final Callback<Page<Order>> callback) {
        Map<String, Object> map = new HashMap<>();
        // pageNum and pageSize are stored as Strings, while createGooglePayOrder and createWxOrder
        // store payType as an Integer; keep each endpoint's existing value type when editing a
        // body. For example, pageNum 1 and pageSize 20 become "1" and "20".
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        RequestBody body = buildRequestBody(map);
        Observable observable = api.listOrders(body);
        // A new observer is built per call and captures only this call's callback, so results of
        // separate requests never cross.
        ObservableTransformer schedulers = ApiClient.applySchedulers(new BaseObserver<ApiResponse<Page<Order>>>() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                dispatchFail(code, errorMsg, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<Page<Order>> response) {
                // Only the data field of the ApiResponse reaches the callback; any other fields of
                // the wrapper are dropped here.
                dispatchData(response.data, callback);
            }
        });
        observable.compose(schedulers);
    }

    @Override
    public void fetchSubscribedProducts(final Callback<List<SubscribedProduct>> callback) {
        Map<String, Object> map = new HashMap<>();
        // The map is left empty, so the request body is built from no fields.
        RequestBody body = buildRequestBody(map);
        Observable observable = api.listSubscribedProducts(body);
        ObservableTransformer schedulers = ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<SubscribedProduct>>>() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                dispatchFail(code, errorMsg, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<List<SubscribedProduct>> response) {
                dispatchData(response.data, callback);
            }
        });
        observable.compose(schedulers);
    }

    @Override
    public void createOrder(int payType, PaymentOrder paymentOrder, final Callback<CreatedOrder> callback) {
        Map<String, Object> map = new HashMap<>();
        // payType is stringified here but compared as an int below, so the value 2 selects the
        // WeChat path regardless of how it is serialized.
        map.put("payType", String.valueOf(payType));
        // A single PaymentOrder goes under "productSelectList", whereas the Google and WeChat
        // methods put a List of CreateProductOrder under the same key.
        map.put("productSelectList", paymentOrder);
        RequestBody body = buildRequestBody(map);
        // Pay type 2 is WeChat Pay; any other pay type is a common order.
        Observable observable = payType == 2 ? api.createWxOrder(body) : api.createOrder(body);
        ObservableTransformer schedulers = ApiClient.applySchedulers(new BaseObserver<ApiResponse<CreatedOrder>>() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                dispatchFail(code, errorMsg, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<CreatedOrder> response) {
                dispatchData(response.data, callback);
            }
        });
        observable.compose(schedulers);
    }

    @Override
    public void fetchProducts(List<String> bizTypes, final Callback<List<Products>> callback) {
        Map<String, Object> map = new HashMap<>();
        // The list is stored as given; a null bizTypes is kept as a null map value, since HashMap
        // accepts null.
        map.put("bizTypes", bizTypes);
        RequestBody body = buildRequestBody(map);
        Observable observable = api.listProducts(body);
        ObservableTransformer schedulers = ApiClient.applySchedulers(new BaseObserver<ApiResponse<List<Products>>>() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                dispatchFail(code, errorMsg, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<List<Products>> response) {
                dispatchData(response.data, callback);
            }
        });
        observable.compose(schedulers);
    }

    @Override
    public void verifyGoogleOrder(String skuId, String orderNo, String purchaseToken, final Callback<GoogleOrderVerify> callback) {
        Map<String, Object> map = new HashMap<>();
        // The SKU id travels under the key "googlePid", not under a key named after skuId.
        map.put("googlePid", skuId);
        map.put("orderNo", orderNo);
        map.put("purchaseToken", purchaseToken);
        RequestBody body = buildRequestBody(map);
        Observable observable = api.verifyGoogleOrder(body);
        ObservableTransformer schedulers = ApiClient.applySchedulers(new BaseObserver<ApiResponse<GoogleOrderVerify>>() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                dispatchFail(code, errorMsg, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<GoogleOrderVerify> response) {
                dispatchData(response.data, callback);
            }
        });
        observable.compose(schedulers);
    }

    @Override
    public void createGooglePayOrder(int payType, List<CreateProductOrder> items, final Callback<GooglePayOrder> callback) {
        Map<String, Object> map = new HashMap<>();
        // payType is autoboxed to an Integer here, unlike the String form used in createOrder.
        map.put("payType", payType);
        map.put("productSelectList", items);
        RequestBody body = buildRequestBody(map);
        // Hits the shared common-create path; the reply is decoded as GooglePayOrder.
        Observable observable = api.createGooglePayOrder(body);
        ObservableTransformer schedulers = ApiClient.applySchedulers(new BaseObserver<ApiResponse<GooglePayOrder>>() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                dispatchFail(code, errorMsg, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<GooglePayOrder> response) {
                dispatchData(response.data, callback);
            }
        });
        observable.compose(schedulers);
    }

    @Override
    public void queryTransaction(String orderCode, final Callback<String> callback) {
        Map<String, Object> map = new HashMap<>();
        // The orderCode parameter is sent under the key "orderNo".
        map.put("orderNo", orderCode);
        RequestBody body = buildRequestBody(map);
        Observable observable = api.queryTransaction(body);
        ObservableTransformer schedulers = ApiClient.applySchedulers(new BaseObserver<ApiResponse<String>>() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                dispatchFail(code, errorMsg, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<String> response) {
                // The String payload is passed on unchanged.
                dispatchData(response.data, callback);
            }
        });
        observable.compose(schedulers);
    }

    @Override
    public void createWxOrder(int payType, List<CreateProductOrder> items, String wxLoginCode, final Callback<CreatedOrder> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("payType", payType);
        map.put("productSelectList", items);
        // wxLoginCode stays in the body even when payType is not 2 and the request goes to the
        // common create path.
        map.put("wxLoginCode", wxLoginCode);
        RequestBody body = buildRequestBody(map);
        // Pay type 2 is WeChat Pay; any other pay type is a common order.
        Observable observable = payType == 2 ? api.createWxOrder(body) : api.createOrder(body);
        ObservableTransformer schedulers = ApiClient.applySchedulers(new BaseObserver<ApiResponse<CreatedOrder>>() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                dispatchFail(code, errorMsg, callback);
            }

            @Override
            public void handleSuccess(ApiResponse<CreatedOrder> response) {
                dispatchData(response.data, callback);
            }
        });
        observable.compose(schedulers);
    }
}
