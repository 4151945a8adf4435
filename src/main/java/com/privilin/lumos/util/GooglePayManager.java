/*
 * Runs purchases through the Play Billing client and reports every outcome to one PayListener. The
 * constructor builds the client with this object as its purchase listener and connects at once.
 * bugGoods reconnects when needed, queries the product's details, and hands them to launch, which
 * opens the purchase screen. The purchase result comes back through onPurchasesUpdated. Release
 * ends the connection and drops the client, after which bugGoods does nothing.
 */
package com.privilin.lumos.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * Google Play purchases for the paying screens: connects to the billing service, looks up the
 * product, launches the purchase flow and hands the purchase token to PayListener. Whether the
 * purchase counts is for the server to say: the screens send the token to verifyGoogleOrder.
 */
public class GooglePayManager implements PurchasesUpdatedListener {
    private static final String TAG = "GooglePayManager";

    public interface PayListener {
        void OnConnected();

        void OnConnectedError(int errorCode);

        /** errorCode is the billing response code; 1 is the user's cancel. */
        void OnPayFailure(int errorCode, String message);

        void OnTokenReceive(String token);

        void OnPaySuccess(String token);
    }

    public Activity activity;
    public PayListener listener;
    public BillingClient billingClient;

    public GooglePayManager(Activity activity, PayListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The billing library requires pending purchases to be enabled before build().
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // This first connect has no follow-up step, so a failed setup here reports only
        // OnConnectedError and not OnPayFailure.
        connect(null);
    }

    /**
     * next is the step to resume once setup succeeds. On a failed setup it never runs, and its
     * purchase is reported through OnPayFailure with the setup's code.
     */
    private void connect(Runnable next) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.OnConnectedError(result.getResponseCode());
                    if (next != null) {
                        listener.OnPayFailure(result.getResponseCode(), result.getDebugMessage());
                    }
                    return;
                }
                listener.OnConnected();
                if (next != null) {
                    next.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged; the next bugGoods call finds isReady false and
                // reconnects.
                HmLog.logW(TAG, "billing service disconnected");
            }
        });
    }

    /** Buys productId, of type "subs" or "inapp"; connects first when the service is not ready. */
    public void bugGoods(String productId, String type) {
        if (billingClient == null) {
            return;
        }
        if (!billingClient.isReady()) {
            // Retries this same purchase once the connection is up.
            connect(() -> bugGoods(productId, type));
            return;
        }
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId).setProductType(type).build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build();
        billingClient.queryProductDetailsAsync(params, (result, details) -> {
            // An empty details list takes precedence over the response code, so any query with no
            // details reports ITEM_UNAVAILABLE.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details.isEmpty()) {
                listener.OnPayFailure(details.isEmpty() ? BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
                        : result.getResponseCode(), result.getDebugMessage());
                return;
            }
            // Only one product was asked for, so the first entry is the one bought.
            launch(details.get(0));
        });
    }

    private void launch(ProductDetails details) {
        BillingFlowParams.ProductDetailsParams.Builder item = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        // Subscriptions need an offer token, and the first offer is used; an in-app product has no
        // offer list, so no token is set.
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null && !offers.isEmpty()) {
            item.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(item.build())).build();
        // Only a failure to open the flow is reported here; the purchase itself, including a
        // cancel, arrives later through onPurchasesUpdated.
        BillingResult result = billingClient.launchBillingFlow(activity, params);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            listener.OnPayFailure(result.getResponseCode(), result.getDebugMessage());
        }
    }

    /** Only a purchased (not pending) purchase hands its token on. */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // An OK result with a null list is also reported as a failure, carrying the OK code.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            listener.OnPayFailure(result.getResponseCode(), result.getDebugMessage());
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases produce no callback at all. Each purchased one fires
            // OnTokenReceive and then OnPaySuccess with the same token.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                listener.OnTokenReceive(purchase.getPurchaseToken());
                listener.OnPaySuccess(purchase.getPurchaseToken());
            }
        }
    }

    public void Release() {
        if (billingClient != null) {
            // With the client null, later bugGoods calls return at once, and a second Release does
            // nothing.
            billingClient.endConnection();
            billingClient = null;
        }
    }
}
