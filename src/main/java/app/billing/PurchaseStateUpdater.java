package app.billing;

import c.a.a.a.g_2;
import c.a.a.a.h_2;

import com.android.billingclient.api.Purchase;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.List;

public class PurchaseStateUpdater implements h_2 {

    public PurchaseStateUpdater(AppApplication application) {

    }

    @Override
    public void a(g_2 billingResult, List<Purchase> purchases) {

        purchases.size();
        if (purchases.size() > 0) {

            for (Purchase purchase : purchases) {
                if (purchase.a() == 1) {
                    purchase.a();
                    AppApplication.subscribed = true;

                } else {
                    AppApplication.subscribed = false;
                    purchase.a();
                }
            }
        } else {

            // 没有订阅or订阅过期
            AppApplication.subscribed = false;
        }
    }
}
