/*
 * Stores the product details returned by a details query in the shared static skuDetailsList. It
 * replaces the list only when the answer is non-null and non-empty, so an empty answer keeps any
 * earlier list.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.List;

public class SkuDetailsStore implements SkuDetailsResponseListener {

    public SkuDetailsStore(AppApplication application) {
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {

        if (list != null && list.size() > 0) {
            AppApplication.skuDetailsList = list;
            list.size();
        }
    }
}
