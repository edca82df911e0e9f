/*
 * Sets the shared static isPro flag from a subscription purchase query. An empty list sets it to
 * false. Otherwise each purchase overwrites it, true for state 1 (purchased) and false for any
 * other state, so only the last purchase in the list decides the final value.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.List;

public class PurchaseStateUpdater implements PurchasesResponseListener {

    /**
     * The application argument is not stored, because the updater writes only static fields.
     */
    public PurchaseStateUpdater(AppApplication application) {

    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {

        purchases.size();
        // Example: states [1, 2] end with isPro false, while [2, 1] end with isPro true.
        if (purchases.size() > 0) {

            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == 1) {
                    purchase.getPurchaseState();
                    AppApplication.isPro = true;

                } else {
                    AppApplication.isPro = false;
                    purchase.getPurchaseState();
                }
            }
        } else {

            // 没有订阅or订阅过期
            AppApplication.isPro = false;
        }
    }
}
