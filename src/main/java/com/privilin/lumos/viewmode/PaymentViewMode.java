/*
 * Drives the general payment screen. products() loads product groups. createOrder() places a
 * one-unit order and routes the reply by payType to a WeChat pair or a generic pair of channels.
 * createOrderGoogle() places a one-unit Google order on the generic pair only. verifyGoogleOrder()
 * sends a product id, order number and purchase token to the use case for checking. Orders reach
 * observers wrapped in PaymentActivity.PaymentOrder2 together with the chosen product, and every
 * reply is posted to LiveData.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.activity.me.PaymentActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.GoogleOrderVerify;
import com.privilin.lumos.data.entities.pay.GooglePayOrder;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

import app.data.callback.DataCallback;

import payment.PaymentUseCase;
import payment.PaymentUseCaseImpl;

public class PaymentViewMode extends BaseViewMode {
  /**
   * Tag passed to HmLog for this class's log lines.
   */
  private static final String TAG = "PaymentViewMode";
  private PaymentUseCase useCase = new PaymentUseCaseImpl();

  private MutableLiveData<List<Products>> productLiveData = new MutableLiveData<>();
  private MutableLiveData<ErrorInfo> productFailLiveData = new MutableLiveData<>();
  private MutableLiveData<PaymentActivity.PaymentOrder2> orderCreatedLiveData = new MutableLiveData<>();
  /// 微信支付下单
  private MutableLiveData<PaymentActivity.PaymentOrder2> wxOrderCreatedLiveData = new MutableLiveData<>();

  private MutableLiveData<ErrorInfo> orderCreateFailLiveData = new MutableLiveData<>();
  private MutableLiveData<ErrorInfo> wxOrderCreateFailLiveData = new MutableLiveData<>();
  /**
   * Carries only a flag: 1 when verification succeeded and 0 when it failed. No error details are
   * kept.
   */
  private MutableLiveData<Integer> googlePayVerifyLiveData = new MutableLiveData<>();

  public MutableLiveData<Integer> getGooglePayVerifyLiveData() {
    return googlePayVerifyLiveData;
  }

  public MutableLiveData<ErrorInfo> getOrderCreateFailLiveData() {
    return orderCreateFailLiveData;
  }

  public MutableLiveData<PaymentActivity.PaymentOrder2> getOrderCreatedLiveData() {
    return orderCreatedLiveData;
  }

  public MutableLiveData<ErrorInfo> getProductFailLiveData() {
    return productFailLiveData;
  }

  public MutableLiveData<List<Products>> getProductLiveData() {
    return productLiveData;
  }

  public MutableLiveData<ErrorInfo> getWxOrderCreateFailLiveData() {
    return wxOrderCreateFailLiveData;
  }

  public MutableLiveData<PaymentActivity.PaymentOrder2> getWxOrderCreatedLiveData() {
    return wxOrderCreatedLiveData;
  }

  //// 商品列表
  @SuppressWarnings("ConstantConditions")
  public void products(List<String> productIds) {
    // The list is posted as received. A failure goes to productFailLiveData instead, so each call
    // yields one outcome or the other.
    useCase.getProducts(productIds, new DataCallback<List<Products>>() {
      @Override
      public void onData(List<Products> data) {
        productLiveData.postValue(data);
      }

      @Override
      public void onFail(int code, String msg) {
        productFailLiveData.postValue(getNormalError(code, msg));
      }
    });
  }

  public void createOrder(int payType, Product product) {
    CreateProductOrder order = new CreateProductOrder();
    order.id = product.id;
    order.productNum = 1;
    List<CreateProductOrder> list = new ArrayList<>();
    list.add(order);
    useCase.createOrder(payType, list, "",
        new DataCallback<CreatedOrder>() {
          @Override
          public void onData(CreatedOrder data) {
            PaymentActivity.PaymentOrder2 pendingOrder = new PaymentActivity.PaymentOrder2();
            pendingOrder.product = product;
            // This path fills createdOrder, while createOrderGoogle fills googleOrder. Both post
            // wrappers to the same generic channels.
            pendingOrder.createdOrder = data;

            // pay type 2 is WeChat Pay
            if (payType == 2) {
              wxOrderCreatedLiveData.postValue(pendingOrder);
            } else {
              // Every non-2 payType lands here, the same channel that createOrderGoogle uses.
              orderCreatedLiveData.postValue(pendingOrder);
            }
          }

          @Override
          public void onFail(int code, String msg) {
            if (payType == 2) {
              wxOrderCreateFailLiveData.postValue(getNormalError(code, msg));
            } else {
              orderCreateFailLiveData.postValue(getNormalError(code, msg));
            }
          }
        });
  }

  /**
   * Unlike createOrder, this never uses the WeChat channels, even when payType is 2. It also
   * passes no extra string argument to the use case.
   */
  public void createOrderGoogle(int payType, Product product) {
    CreateProductOrder order = new CreateProductOrder();
    order.id = product.id;
    order.productNum = 1;
    List<CreateProductOrder> list = new ArrayList<>();
    list.add(order);
    useCase.createGoogleOrder(payType, list, new DataCallback<GooglePayOrder>() {
      @Override
      public void onFail(int code, String msg) {
        orderCreateFailLiveData.postValue(getNormalError(code, msg));
      }

      @Override
      public void onData(GooglePayOrder data) {
        PaymentActivity.PaymentOrder2 paymentOrder2 = new PaymentActivity.PaymentOrder2();
        paymentOrder2.product = product;
        // Only googleOrder is set alongside the product on this path.
        paymentOrder2.googleOrder = data;
        orderCreatedLiveData.postValue(paymentOrder2);
      }
    });
  }

  private GooglePayOrder payOrder;

  public void verifyGoogleOrder(String productId,String orderNo,String purchaseToken){
        // Logs the product id and order number but not the purchase token.
        HmLog.logI(TAG,"verifyGoogleOrder  pid = "+productId+"; orderno = "+orderNo);
        useCase.verifyGoogleOrder(productId, orderNo, purchaseToken, new DataCallback<GoogleOrderVerify>() {
      @Override
      public void onFail(int code, String msg) {
        // The failure code and message are dropped, so observers learn only that verification
        // failed.
        googlePayVerifyLiveData.postValue(0);
      }

      @Override
      public void onData(GoogleOrderVerify data) {
        // The GoogleOrderVerify body is not inspected, so any successful reply counts as verified.
        googlePayVerifyLiveData.postValue(1);
      }
    });
  }
}
