package app.billing;

import c.a.a.a.a_2;
import c.a.a.a.g_2;
import c.a.a.a.i_2;

import com.android.billingclient.api.Purchase;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.List;

/**
 * Purchase acknowledger.
 */
public class PurchaseAcknowledger implements i_2 {

    public final AppApplication application;

    public PurchaseAcknowledger(AppApplication application) {
        this.application = application;
    }

    @Override
    public void a(g_2 billingResult, List<Purchase> list) {

        // ok or null ?
        if (billingResult.a != 0 || list == null) {
            return;
        }
        for (Purchase purchase : list) {

            AppApplication application = this.application;

            // Purchased and not acknowledged.
            if (purchase.a() == 1) {
                // Acknowledge the purchase if it hasn't already been acknowledged.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    a_2 acknowledgePurchaseParams = new a_2();
                    acknowledgePurchaseParams.a = token;
                    AppApplication.billingClient.a(
                            acknowledgePurchaseParams,
                            application.acknowledgeListener);
                }
            }
        }
    }
}
