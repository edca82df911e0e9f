package app.billing;

import c.a.a.a.e_2;
import c.a.a.a.g_2;
import c.a.a.a.j_2;

import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionSetup implements e_2 {

    public final AppApplication application;

    public SubscriptionSetup(AppApplication application) {
        this.application = application;
    }

    @Override
    public void a(g_2 billingResult) {

        if (billingResult.a == 0) {
            AppApplication.billingReady = true;

            // 查询列表
            {
                AppApplication application = this.application;
                // The BillingClient is ready. You can query purchases here.
                List<String> skuList = new ArrayList<>();
                skuList.add("tarot_read_year_sub");
                skuList.add("tarot_read_month_sub");
                ArrayList<String> skuListCopy = new ArrayList<>(skuList);
                c.a.a.a.c_2 billingClient = AppApplication.billingClient;
                j_2 skuDetailsParams = new j_2();
                skuDetailsParams.a = "subs";
                skuDetailsParams.b = skuListCopy;
                billingClient.d(skuDetailsParams, new SkuDetailsStore(application));
            }

            c.a.a.a.c_2 billingClient = AppApplication.billingClient;
            billingClient.c("subs", new PurchaseStateUpdater(application));
        }
    }
}
