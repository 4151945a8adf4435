/*
 * Backs the VIP purchase screen. Most public methods hand a callback to a payment use case or data
 * repository, and the callback turns the outcome into a postValue on one of the LiveData fields
 * that the screen reads through the getters. Order creation splits by pay type. Type 2 goes to the
 * wx pair of LiveData, and every other type goes to the general pair, which also receives Google
 * order creation failures. A Google purchase is confirmed through verifyGoogleOrder, which reports
 * only 1 or 0. Because postValue is used, the callbacks may run off the main thread.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import app.data.callback.DataCallback;
import app.config.ConfigStore;
import app.config.DefaultConfigStore;
import payment.PaymentUseCase;
import payment.PaymentUseCaseImpl;
import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

import com.privilin.lumos.activity.VipBuyActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.pay.CreateProductOrder;
import com.privilin.lumos.data.entities.pay.CreatedOrder;
import com.privilin.lumos.data.entities.pay.GoogleOrderVerify;
import com.privilin.lumos.data.entities.pay.GooglePayOrder;
import com.privilin.lumos.data.entities.pay.UnCheckOrder;
import com.privilin.lumos.data.entities.product.Product;
import com.privilin.lumos.data.entities.product.Products;
import com.privilin.lumos.data.entities.product.SubscribedProduct;
import com.privilin.lumos.data.entities.user.UserInfo;
import com.privilin.lumos.fragment.PackagePaymentFragment;
import com.privilin.lumos.util.HmLog;

import java.util.ArrayList;
import java.util.List;

public class VipBuyViewModel extends BaseViewMode {
    private final String TAG = "VipBuyViewModel";

    /**
     * Payment calls: regular and Google order creation, Google order verification, and product and
     * subscription lookup.
     */
    private PaymentUseCase useCase;
    /**
     * Holds the DataRepository, which supplies the local user info, fetches fresh user info and
     * stores unchecked orders.
     */
    private DataRepository userUseCase;
    /**
     * Read only by getVipVideoUrl.
     */
    private ConfigStore configUseCase;
    private MutableLiveData<List<Products>> productLiveData;
    private MutableLiveData<ErrorInfo> productFailLiveData;
    /**
     * Public, unlike the other LiveData fields, but filled only by getSubscribedProducts, where
     * null means failure or an empty result.
     */
    public MutableLiveData<SubscribedProduct> subscribedProductLiveData;
    /**
     * Receives created orders for every pay type except 2. Its failure channel is
     * orderCreateFailLiveData, which createOrderGoogle also posts to.
     */
    private MutableLiveData<PackagePaymentFragment.PendingOrder> orderCreatedLiveData;
    private MutableLiveData<VipBuyActivity.PurchaseHolder> googleCreatedLiveData;
    /**
     * Carries 1 when Google order verification succeeds and 0 when it fails. The verify payload
     * itself is dropped.
     */
    private MutableLiveData<Integer> googlePayVerifyLiveData;
    private MutableLiveData<PackagePaymentFragment.PendingOrder> wxOrderCreatedLiveData;
    private MutableLiveData<ErrorInfo> orderCreateFailLiveData;
    private MutableLiveData<ErrorInfo> wxOrderCreateFailLiveData;
    private MutableLiveData<UserInfo> syncUserInfoLiveData;

    public VipBuyViewModel() {
        useCase = new PaymentUseCaseImpl();
        userUseCase = new DataRepositoryImpl();
        configUseCase = new DefaultConfigStore();
        productLiveData = new MutableLiveData<>();
        productFailLiveData = new MutableLiveData<>();
        subscribedProductLiveData = new MutableLiveData<>();
        orderCreatedLiveData = new MutableLiveData<>();
        googleCreatedLiveData = new MutableLiveData<>();
        googlePayVerifyLiveData = new MutableLiveData<>();
        wxOrderCreatedLiveData = new MutableLiveData<>();
        orderCreateFailLiveData = new MutableLiveData<>();
        wxOrderCreateFailLiveData = new MutableLiveData<>();
        syncUserInfoLiveData = new MutableLiveData<>();
    }

    /**
     * Sends a one-line order of the product's id with a quantity of 1, so each call buys one unit
     * of one product. For example, payType 2 routes the outcome to wxOrderCreatedLiveData or
     * wxOrderCreateFailLiveData, and payType 1 routes it to orderCreatedLiveData or
     * orderCreateFailLiveData.
     */
    public void createOrder(final int payType, Product product) {
        CreateProductOrder productOrder = new CreateProductOrder();
        productOrder.id = product.id;
        productOrder.productNum = 1;
        List<CreateProductOrder> productList = new ArrayList<>();
        productList.add(productOrder);

        useCase.createOrder(payType, productList, "", new DataCallback<CreatedOrder>() {
            @Override
            public void onData(CreatedOrder data) {
                // Pairs the server's order with the product captured from the caller, so the
                // observer receives both together.
                PackagePaymentFragment.PendingOrder pendingOrder = new PackagePaymentFragment.PendingOrder();
                pendingOrder.product = product;
                pendingOrder.order = data;

                if (payType == 2) {
                    wxOrderCreatedLiveData.postValue(pendingOrder);
                } else {
                    orderCreatedLiveData.postValue(pendingOrder);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Failure uses the same payType test as success, so an observer of only one pair
                // never sees the other pair's outcome.
                if (payType == 2) {
                    wxOrderCreateFailLiveData.postValue(getNormalError(errorCode, msg));
                } else {
                    orderCreateFailLiveData.postValue(getNormalError(errorCode, msg));
                }
            }
        });
    }

    /**
     * Builds the same single-unit order as createOrder but sends it through the Google order call.
     * payType is only passed through here, so success always goes to googleCreatedLiveData and
     * failure to the shared orderCreateFailLiveData.
     */
    public void createOrderGoogle(int payType,Product product) {
        CreateProductOrder productOrder = new CreateProductOrder();
        productOrder.id = product.id;
        productOrder.productNum = 1;
        List<CreateProductOrder> productList = new ArrayList<>();
        productList.add(productOrder);

        useCase.createGoogleOrder(payType, productList, new DataCallback<GooglePayOrder>() {
            @Override
            public void onFail(int errorCode, String msg) {
                orderCreateFailLiveData.postValue(getNormalError(errorCode, msg));
            }

            @Override
            public void onData(GooglePayOrder data) {
                VipBuyActivity.PurchaseHolder holder = new VipBuyActivity.PurchaseHolder();
                holder.product = product;
                holder.googleOrder = data;
                googleCreatedLiveData.postValue(holder);
            }
        });
    }

    public MutableLiveData<VipBuyActivity.PurchaseHolder> getGoogleCreatedLiveData() {
        return googleCreatedLiveData;
    }

    public MutableLiveData<Integer> getGooglePayVerifyLiveData() {
        return googlePayVerifyLiveData;
    }

    public MutableLiveData<ErrorInfo> getWxOrderCreateFailLiveData() {
        return wxOrderCreateFailLiveData;
    }

    public MutableLiveData<PackagePaymentFragment.PendingOrder> getWxOrderCreatedLiveData() {
        return wxOrderCreatedLiveData;
    }

    /**
     * Keeps only the last element of the returned list: for a list of three subscriptions, index 2
     * is posted. An empty list, a null list and a failure all post null, so observers cannot tell
     * them apart.
     */
    public void getSubscribedProducts() {
        useCase.getSubscribedProducts(new DataCallback<List<SubscribedProduct>>() {
            @Override
            public void onFail(int errorCode, String msg) {
                subscribedProductLiveData.postValue(null);
            }

            @Override
            public void onData(List<SubscribedProduct> data) {
                if(data != null && data.size()>0){
                    subscribedProductLiveData.postValue(data.get(data.size()-1));
                }else{
                    subscribedProductLiveData.postValue(null);
                }

            }
        });
    }

    /**
     * A direct read from the repository, unlike syncUserInfo, which fetches and then posts.
     */
    public UserInfo getLocalUserInfo() {
        return userUseCase.getUserInfo();
    }

    public MutableLiveData<ErrorInfo> getOrderCreateFailLiveData() {
        return orderCreateFailLiveData;
    }

    public MutableLiveData<PackagePaymentFragment.PendingOrder> getOrderCreatedLiveData() {
        return orderCreatedLiveData;
    }

    public MutableLiveData<UserInfo> getSyncUserInfoLiveData() {
        return syncUserInfoLiveData;
    }

    public String getVipVideoUrl() {
        // Falls back to an empty string when there is no system config. getSystemConfig is called
        // twice, once for the check and once for the read.
        return configUseCase.getSystemConfig() != null ? configUseCase.getSystemConfig().vipBenefitsVideoUrl : "";
    }

    public MutableLiveData<ErrorInfo> getProductFailLiveData() {
        return productFailLiveData;
    }

    public MutableLiveData<List<Products>> getProductLiveData() {
        return productLiveData;
    }

    /**
     * Passes the caller's string list straight through and posts the returned list unchanged.
     */
    public void products(final List<String> list) {
        useCase.getProducts(list, new DataCallback<List<Products>>() {
            @Override
            public void onFail(int errorCode, String msg) {
                productFailLiveData.postValue(getNormalError(errorCode, msg));
            }

            @Override
            public void onData(List<Products> data) {
                productLiveData.postValue(data);
            }
        });
    }

    /**
     * Logs the order through its string form before handing it to the repository.
     */
    public void saveUnCheckOrder(UnCheckOrder order) {
        HmLog.logI(TAG, "saveUnCheckOrder "+order);
        userUseCase.saveUnCheckOrder(order);
    }

    /**
     * A failed fetch posts null, so observers of syncUserInfoLiveData must handle null.
     */
    public void syncUserInfo() {
        userUseCase.fetchUserInfo(new DataCallback<UserInfo>() {
            @Override
            public void onFail(int errorCode, String msg) {
                syncUserInfoLiveData.postValue(null);
            }

            @Override
            public void onData(UserInfo data) {
                syncUserInfoLiveData.postValue(data);
            }
        });
    }

    public void verifyGoogleOrder(String productId, String orderNo, String token) {
        // Only the product id and order number are logged. The token is passed on but kept out of
        // the log.
        HmLog.logI(TAG, "verifyGoogleOrder  pid = " + productId + "; orderno = " + orderNo);
        useCase.verifyGoogleOrder(productId, orderNo, token, new DataCallback<GoogleOrderVerify>() {
            @Override
            public void onData(GoogleOrderVerify data) {
                googlePayVerifyLiveData.postValue(1);
            }


            @Override
            public void onFail(int errorCode, String msg) {
                googlePayVerifyLiveData.postValue(0);
            }
        });
    }
}
