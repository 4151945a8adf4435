/*
 * Supplies the membership payment screen with observable state. members() publishes a list of
 * membership tiers built in this class, and createOrder() asks PaymentUseCase to place a one-item
 * order. Order results come in success and failure pairs, split into a WeChat pair and a pair for
 * every other method by the payType passed in, so a screen observes the pair that matches the
 * payment it started. Every result goes out through postValue, so replies may come on any thread
 * while observers receive them on the main thread.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.product.Member;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.fragment.PackagePaymentFragment;

import java.util.ArrayList;
import java.util.List;

import app.data.callback.DataCallback;

import payment.PaymentUseCase;
import payment.PaymentUseCaseImpl;

public class PaymentMemberViewMode extends BaseViewMode {
  private PaymentUseCase useCase = new PaymentUseCaseImpl();

  /**
   * Written only by members(). It holds no value until that method has run once.
   */
  private MutableLiveData<List<Member>> membersLiveData = new MutableLiveData<>();
  private MutableLiveData<ErrorInfo> membersFailLiveData = new MutableLiveData<>();
  private MutableLiveData<PackagePaymentFragment.PendingOrder> orderCreatedLiveData = new MutableLiveData<>();
  /// 微信支付下单
  private MutableLiveData<PackagePaymentFragment.PendingOrder> wxOrderCreatedLiveData = new MutableLiveData<>();

  private MutableLiveData<ErrorInfo> orderCreateFailLiveData = new MutableLiveData<>();
  private MutableLiveData<ErrorInfo> wxOrderCreateFailLiveData = new MutableLiveData<>();

  public MutableLiveData<ErrorInfo> getMembersFailLiveData() {
    return membersFailLiveData;
  }

  public MutableLiveData<List<Member>> getMembersLiveData() {
    return membersLiveData;
  }

  public MutableLiveData<ErrorInfo> getOrderCreateFailLiveData() {
    return orderCreateFailLiveData;
  }

  public MutableLiveData<PackagePaymentFragment.PendingOrder> getOrderCreatedLiveData() {
    return orderCreatedLiveData;
  }

  public MutableLiveData<ErrorInfo> getWxOrderCreateFailLiveData() {
    return wxOrderCreateFailLiveData;
  }

  public MutableLiveData<PackagePaymentFragment.PendingOrder> getWxOrderCreatedLiveData() {
    return wxOrderCreatedLiveData;
  }

  //// 会员列表
  @SuppressWarnings("ConstantConditions")
  public void members() {
    // Posts straight from the caller's thread with no use case call, and each call posts a fresh
    // list.
    membersLiveData.postValue(getTestData());
  }

  @SuppressWarnings("ConstantConditions")
  private List<Member> getTestData() {
    // Two tiers in a fixed order: type 0 at price 1980 with no description, then type 1 at price
    // 60000 with a weekly-cost line.
    List<Member> list = new ArrayList<>();

    Member lite = new Member();
    lite.type = 0;
    lite.price = 1980;
    list.add(lite);

    Member vip = new Member();
    vip.type = 1;
    vip.price = 60000;
    vip.description = "每周仅需12.5元";
    list.add(vip);

    return list;
  }

  /**
   * Always orders exactly one unit of one product. product must be non-null because its id is read
   * before anything is sent.
   */
  public void createOrder(int payType, Product product) {
    CreateProductOrder order = new CreateProductOrder();
    order.id = product.id;
    order.productNum = 1;
    List<CreateProductOrder> list = new ArrayList<>();
    list.add(order);
    // The reply comes back through this anonymous callback. It captures payType so success and
    // failure land on the matching pair of channels.
    useCase.createOrder(payType, list, "",
        new DataCallback<CreatedOrder>() {
          @Override
          public void onData(CreatedOrder data) {
            PackagePaymentFragment.PendingOrder pendingOrder = new PackagePaymentFragment.PendingOrder();
            pendingOrder.product = product;
            pendingOrder.order = data;

            // pay type 2 is WeChat Pay
            if (payType == 2) {
              wxOrderCreatedLiveData.postValue(pendingOrder);
            } else {
              // Any payType other than 2, such as 1, lands here, so this channel serves every
              // non-WeChat method.
              orderCreatedLiveData.postValue(pendingOrder);
            }
          }

          @Override
          public void onFail(int code, String msg) {
            // Failure is routed by the same test as success, so for a given payType the observer
            // sees both outcomes on one pair only.
            if (payType == 2) {
              wxOrderCreateFailLiveData.postValue(getNormalError(code, msg));
            } else {
              orderCreateFailLiveData.postValue(getNormalError(code, msg));
            }
          }
        });
  }
}
