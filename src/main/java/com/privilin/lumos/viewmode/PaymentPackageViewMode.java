/*
 * Backs the count-package payment screen. products() fetches the requested product groups through
 * PaymentUseCase, and createOrder() places a one-unit order for a chosen product. Each result is
 * posted to LiveData. Order outcomes are split by payType into a WeChat success and failure pair
 * and a pair for every other method, so the screen must observe the pair that matches how it
 * started the payment. createOrder takes its Product directly, so it does not depend on products()
 * having run.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.fragment.PackagePaymentFragment;

import java.util.ArrayList;
import java.util.List;

import app.data.callback.DataCallback;

import payment.PaymentUseCase;
import payment.PaymentUseCaseImpl;

public class PaymentPackageViewMode extends BaseViewMode {
  private PaymentUseCase useCase = new PaymentUseCaseImpl();

  private MutableLiveData<List<Products>> productLiveData = new MutableLiveData<>();
  private MutableLiveData<ErrorInfo> productFailLiveData = new MutableLiveData<>();
  private MutableLiveData<PackagePaymentFragment.PendingOrder> orderCreatedLiveData = new MutableLiveData<>();
  /// 微信支付下单
  private MutableLiveData<PackagePaymentFragment.PendingOrder> wxOrderCreatedLiveData = new MutableLiveData<>();

  private MutableLiveData<ErrorInfo> orderCreateFailLiveData = new MutableLiveData<>();
  private MutableLiveData<ErrorInfo> wxOrderCreateFailLiveData = new MutableLiveData<>();

  public MutableLiveData<ErrorInfo> getOrderCreateFailLiveData() {
    return orderCreateFailLiveData;
  }

  public MutableLiveData<PackagePaymentFragment.PendingOrder> getOrderCreatedLiveData() {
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

  public MutableLiveData<PackagePaymentFragment.PendingOrder> getWxOrderCreatedLiveData() {
    return wxOrderCreatedLiveData;
  }

  //// 计次包列表
  @SuppressWarnings("ConstantConditions")
  public void products(List<String> productIds) {
    // The ids pass straight to the use case, which decides what an empty or unknown list returns.
    // Whatever list comes back is posted unchanged.
    useCase.getProducts(productIds, new DataCallback<List<Products>>() {
      @Override
      public void onData(List<Products> data) {
        productLiveData.postValue(data);
      }

      @Override
      public void onFail(int code, String msg) {
        // getNormalError from the base class wraps the code and message into the ErrorInfo that
        // observers read.
        productFailLiveData.postValue(getNormalError(code, msg));
      }
    });
  }

  public void createOrder(int payType, Product product) {
    CreateProductOrder order = new CreateProductOrder();
    // Exactly one unit of the given product. This method has no way to order a larger quantity.
    order.id = product.id;
    order.productNum = 1;
    List<CreateProductOrder> list = new ArrayList<>();
    list.add(order);
    useCase.createOrder(payType, list, "",
        new DataCallback<CreatedOrder>() {
          @Override
          public void onData(CreatedOrder data) {
            PackagePaymentFragment.PendingOrder pendingOrder = new PackagePaymentFragment.PendingOrder();
            // The chosen product travels with the server order, so the observer gets both without
            // keeping its own copy of the selection.
            pendingOrder.product = product;
            pendingOrder.order = data;

            // pay type 2 is WeChat Pay
            if (payType == 2) {
              wxOrderCreatedLiveData.postValue(pendingOrder);
            } else {
              // Every payType other than 2 posts here. If two replies arrive before the main
              // thread runs, LiveData delivers only the later one.
              orderCreatedLiveData.postValue(pendingOrder);
            }
          }

          @Override
          public void onFail(int code, String msg) {
            // Mirrors the success routing, so a WeChat failure never appears on the generic
            // failure channel.
            if (payType == 2) {
              wxOrderCreateFailLiveData.postValue(getNormalError(code, msg));
            } else {
              orderCreateFailLiveData.postValue(getNormalError(code, msg));
            }
          }
        });
  }
}
