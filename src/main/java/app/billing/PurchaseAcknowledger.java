/*
 * Acknowledges subscription purchases that the billing library reports. It acts only when the
 * response code is 0 (OK) and the list is non-null. Each purchase in state 1 (purchased) that is
 * not yet acknowledged has its token put into acknowledge parameters and sent through the shared
 * static billing client, and the application's resultListener receives each outcome.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.List;

/**
 * Purchase acknowledger.
 */
public class PurchaseAcknowledger implements PurchasesUpdatedListener {

    /**
     * Kept only to reach its resultListener, which receives the result of every acknowledge call
     * started here.
     */
    public final AppApplication application;

    public PurchaseAcknowledger(AppApplication application) {
        this.application = application;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

        // ok or null ?
        if (billingResult.getResponseCode() != 0 || list == null) {
            // A failed result or a null list acknowledges nothing, so those purchases stay
            // unacknowledged until a later update.
            return;
        }
        for (Purchase purchase : list) {

            AppApplication application = this.application;

            // Purchased and not acknowledged.
            if (purchase.getPurchaseState() == 1) {
                // Acknowledge the purchase if it hasn't already been acknowledged.
                if (!purchase.isAcknowledged()) {
                    String token = purchase.getPurchaseToken();
                    // A purchased, unacknowledged entry without a token throws here, so later
                    // purchases in the same list are not acknowledged in this call.
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                    AppApplication.billingClient.acknowledgePurchase(
                            acknowledgePurchaseParams,
                            application.resultListener);
                }
            }
        }
    }
}
