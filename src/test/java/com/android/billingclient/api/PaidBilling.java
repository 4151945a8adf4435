package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Test-only hook: makes the billing stand-in's purchase sheet answer paid, and keeps the products
 * its purchase tokens bought, as Google Play would tell a server that asks.
 */
public class PaidBilling {
    public static final Map<String, String> productByToken = new ConcurrentHashMap<>();

    public static void answerPaid() {
        BillingClient.sheet = product -> {
            String token = UUID.randomUUID().toString();
            productByToken.put(token, product.getProductId());
            try {
                JSONObject json = new JSONObject().put("productId", product.getProductId())
                        .put("purchaseToken", token).put("purchaseState", Purchase.PurchaseState.PURCHASED);
                return Collections.singletonList(new Purchase(json.toString(), ""));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    public static void answerUnpaid() {
        BillingClient.sheet = BillingClient.UNPAID;
    }
}
