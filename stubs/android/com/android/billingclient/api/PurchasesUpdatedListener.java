// Stand-in for Google Play Billing (see BillingClient): only the members the app calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** purchases is null when the flow ended without one. */
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
