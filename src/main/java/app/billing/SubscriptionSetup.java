/*
 * Runs when the billing client connection finishes setting up. On response code 0 it marks the
 * application as initialized and starts two asynchronous queries on the shared static client. One
 * asks for the details of the yearly and monthly subscription products and is handled by
 * SkuDetailsStore. The other asks for existing subscription purchases and is handled by
 * PurchaseStateUpdater. Any other response code leaves initialized unchanged and starts no query.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionSetup implements BillingClientStateListener {

    public final AppApplication application;

    public SubscriptionSetup(AppApplication application) {
        this.application = application;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

        if (billingResult.getResponseCode() == 0) {
            AppApplication.initialized = true;

            // 查询列表
            {
                AppApplication application = this.application;
                // The BillingClient is ready. You can query purchases here.
                List<String> skuList = new ArrayList<>();
                skuList.add("tarot_read_year_sub");
                skuList.add("tarot_read_month_sub");
                ArrayList<String> skuListCopy = new ArrayList<>(skuList);
                BillingClient billingClient = AppApplication.billingClient;
                SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setType("subs").setSkusList(skuListCopy).build();
                billingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsStore(application));
            }

            BillingClient billingClient = AppApplication.billingClient;
            // Starts right after the details query without waiting for it, so the two callbacks
            // may arrive in either order; they update separate static fields.
            billingClient.queryPurchasesAsync("subs", new PurchaseStateUpdater(application));
        }
    }

    /**
     * A dropped connection is only ignored here: initialized keeps its value and this callback
     * starts no reconnect.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }
}
