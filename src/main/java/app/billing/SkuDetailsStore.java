package app.billing;

import c.a.a.a.g_2;
import c.a.a.a.k;

import com.android.billingclient.api.SkuDetails;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.List;

public class SkuDetailsStore implements k {

    public SkuDetailsStore(AppApplication application) {
    }

    @Override
    public void a(g_2 billingResult, List<SkuDetails> list) {

        if (list != null && list.size() > 0) {
            AppApplication.skuDetailsList = list;
            list.size();
        }
    }
}
