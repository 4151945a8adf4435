/*
 * Declares the billing HTTP endpoints as a Retrofit interface. Each method POSTs a caller-built
 * JSON body and returns an RxJava Observable of an ApiResponse wrapper whose payload type differs
 * per endpoint. Two methods share the path "/user/pay/common/create" and differ only in how the
 * reply is decoded.
 */
package billing;

import app.network.ApiResponse;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.order.Order;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.GoogleOrderVerify;
import com.privilin.lumos.data.entities.pay.GooglePayOrder;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.entities.product.SubscribedProduct;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface BillingApi {
    @Headers("Content-Type: application/json")
    @POST("/user/order/list")
    Observable<ApiResponse<Page<Order>>> listOrders(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/getSubscribedProducts")
    Observable<ApiResponse<List<SubscribedProduct>>> listSubscribedProducts(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/product/list")
    Observable<ApiResponse<List<Products>>> listProducts(@Body RequestBody body);

    @Headers("Content-Type: application/json")
    @POST("/user/pay/google/verify")
    Observable<ApiResponse<GoogleOrderVerify>> verifyGoogleOrder(@Body RequestBody body);

    /**
     * Same path as createOrder below; here the reply's payload is decoded as GooglePayOrder
     * instead of CreatedOrder.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/pay/common/create")
    Observable<ApiResponse<GooglePayOrder>> createGooglePayOrder(@Body RequestBody body);

    /**
     * An order paid neither through Google Play nor WeChat Pay, on the same shared path.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/pay/common/create")
    Observable<ApiResponse<CreatedOrder>> createOrder(@Body RequestBody body);

    /**
     * The payload is a bare String, so the caller receives no structured transaction object.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/pay/transaction/query")
    Observable<ApiResponse<String>> queryTransaction(@Body RequestBody body);

    /**
     * WeChat orders use their own trade path rather than the shared pay/common path.
     */
    @Headers("Content-Type: application/json")
    @POST("/user/trade/wx/create")
    Observable<ApiResponse<CreatedOrder>> createWxOrder(@Body RequestBody body);
}
