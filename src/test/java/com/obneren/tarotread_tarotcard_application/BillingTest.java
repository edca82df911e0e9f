/*
 * Robolectric tests of subscription billing: setup, SKU and purchase queries, acknowledgment of
 * new purchases, the Pro flag, and the screens and dialogs that start a purchase. RecordingBilling
 * takes the place of Play's BillingClient through the static AppApplication.billingClient and
 * answers every call synchronously, so the effect of a call can be asserted on the next line.
 * billingReady installs it and calls SubscriptionSetup.onBillingSetupFinished with OK, which moves
 * the app from unavailable to ready. Flags such as isPro, initialized and skuDetailsList live in
 * AppApplication statics, which start cleared in each test, as the first assertions check.
 */
package com.obneren.tarotread_tarotcard_application;

import static com.obneren.tarotread_tarotcard_application.TestSupport.purchase;
import static com.obneren.tarotread_tarotcard_application.TestSupport.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import app.billing.SubscriptionSetup;
import app.dialog.ProDialog;
import app.dialog.ReadCountDialog;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.obneren.tarotread_tarotcard_application.activity.MatrixActivity;
import com.obneren.tarotread_tarotcard_application.activity.SubActivity;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    /** Stands where Play's billing service would: answers each call with what the test set, and records it. */
    static class RecordingBilling extends BillingClient {
        /**
         * SKUs returned for any query; setUp fills it with tarot_read_year_sub first, then
         * tarot_read_month_sub.
         */
        List<SkuDetails> skus = new ArrayList<>();
        /**
         * Purchases returned by queryPurchasesAsync; empty unless a test adds some.
         */
        List<Purchase> purchases = new ArrayList<>();
        /**
         * One result reused as the answer to every query, acknowledgment and launch, so setting it
         * to ERROR makes them all report ERROR.
         */
        BillingResult answer = result(BillingClient.BillingResponseCode.OK);
        /**
         * These fields keep the last request seen by each call for assertions; each stays null
         * until its call happens.
         */
        SkuDetailsParams skuQuery;
        String purchaseQuery;
        String acknowledgedToken;
        /**
         * One entry per launched purchase flow. Each entry holds the SKU the app put in
         * AppApplication.proDetails, not anything read from the flow params.
         */
        List<String> launched = new ArrayList<>();

        /**
         * Calls the listener before returning, so the app's response handling has already run when
         * the call comes back.
         */
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
            skuQuery = params;
            listener.onSkuDetailsResponse(answer, skus);
        }
        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
            purchaseQuery = type;
            listener.onQueryPurchasesResponse(answer, purchases);
        }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            acknowledgedToken = params.getPurchaseToken();
            listener.onAcknowledgePurchaseResponse(answer);
        }
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            launched.add(AppApplication.proDetails.getSku());
            return answer;
        }
        /**
         * Always connected and, below, always ready. Whether a purchase may start is therefore
         * decided by the app's own setup state, not by the client.
         */
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        @Override public BillingResult isFeatureSupported(String feature) { return answer; }
        @Override public Purchase.PurchasesResult queryPurchases(String type) { return null; }
        /**
         * These calls never reach their listeners.
         */
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
        @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener listener) { }
        @Override public void startConnection(BillingClientStateListener listener) { }
        @Override public boolean isReady() { return true; }
    }

    private AppApplication app;
    private RecordingBilling billing;

    @Before
    public void setUp() throws Exception {
        // Clears the billing statics, so each test starts uninitialized and not Pro.
        TestSupport.freshProcess();
        app = (AppApplication) RuntimeEnvironment.getApplication();
        billing = new RecordingBilling();
        // Builds SkuDetails from JSON shaped like Play's reply, each with a $1 price. Order
        // matters, because the dialogs buy the first entry.
        for (String sku : new String[]{"tarot_read_year_sub", "tarot_read_month_sub"}) {
            billing.skus.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"$1\"}"));
        }
    }

    /** Play answers the app's connection with OK; until then billing here is unavailable. */
    private void billingReady() {
        // Installs the client before setup, because setup queries through this static.
        AppApplication.billingClient = billing;
        new SubscriptionSetup(app).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK));
    }

    @Test
    public void billingSetupQueriesBothSkusAndPurchasesAndAnAcknowledgedNewPurchaseMakesPro() {
        // Fresh state: not initialized and not Pro.
        assertFalse(AppApplication.initialized);
        assertFalse(AppApplication.isPro);

        billingReady();
        assertTrue(AppApplication.initialized);
        assertEquals("subs", billing.skuQuery.getSkuType());
        // Both ids are asked for in one query, year first, then month.
        assertEquals(Arrays.asList("tarot_read_year_sub", "tarot_read_month_sub"), billing.skuQuery.getSkusList());
        assertEquals(billing.skus, AppApplication.skuDetailsList);
        assertEquals("subs", billing.purchaseQuery);
        // No purchases were found, so setup alone leaves the user free.
        assertFalse(AppApplication.isPro);

        // A new purchase arriving through the acknowledger's update callback is acknowledged, and
        // the OK answer then turns Pro on.
        AppApplication.acknowledger.onPurchasesUpdated(result(0), Collections.singletonList(purchase(0, false)));
        // token-1 is the token TestSupport.purchase gives its purchase.
        assertEquals("token-1", billing.acknowledgedToken);
        assertTrue(AppApplication.isPro);
    }

    @Test
    public void subscriptionSwapsThePlansAndContinueBuysTheChosenOneOnceBillingIsReady() throws Exception {
        MainActivity home = TestSupport.launch().get();
        home.proImage.performClick();
        SubActivity sub = TestSupport.follow(home, SubActivity.class);
        // The client is installed but setup has not run, so billing is not yet ready even though
        // the client reports connected and ready.
        AppApplication.billingClient = billing;
        sub.continueButton.performClick();
        // Continue does nothing then: no flow is launched and the screen stays open.
        assertTrue(billing.launched.isEmpty());
        assertFalse(sub.isFinishing());
        sub.closeButton.performClick();
        assertTrue(sub.isFinishing());

        // After setup the screen is opened anew, since the earlier instance was already finishing.
        billingReady();
        home.proImage.performClick();
        sub = TestSupport.follow(home, SubActivity.class);
        // The pressed plan button takes sub_btn_pressed while the other reverts. trueChoiceIcon
        // follows the choice: sub_free_btn after freeButton, sub_nofree_btn after purchaseButton.
        sub.purchaseButton.performClick();
        assertEquals(R.drawable.sub_btn_pressed, shadowOf(sub.purchaseButton.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.sub_free_btn, shadowOf(sub.freeButton.getBackground()).getCreatedFromResId());
        sub.freeButton.performClick();
        assertEquals(R.drawable.sub_btn_pressed, shadowOf(sub.freeButton.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.sub_free_btn, shadowOf(sub.trueChoiceIcon.getDrawable()).getCreatedFromResId());
        sub.purchaseButton.performClick();
        assertEquals(R.mipmap.sub_nofree_btn, shadowOf(sub.trueChoiceIcon.getDrawable()).getCreatedFromResId());

        // The last choice, purchaseButton, launches tarot_read_month_sub, and the screen closes
        // after launching.
        sub.continueButton.performClick();
        assertEquals(Collections.singletonList("tarot_read_month_sub"), billing.launched);
        assertTrue(sub.isFinishing());
    }

    @Test
    public void proAndReadCountDialogsTryTheFirstSkuAndClose() throws Exception {
        billingReady();
        MainActivity home = TestSupport.launch().get();
        // Tile 7 is the Pro-only spread, so for a free user it opens ProDialog instead of the
        // spread.
        home.magicMatrixRecycler.findViewHolderForAdapterPosition(7).itemView.performClick();
        Dialog pro = ShadowDialog.getLatestDialog();
        assertTrue(pro instanceof ProDialog);
        ((ProDialog) pro).freeTryButton.performClick();
        // Free-try dismisses the dialog and launches the first SKU, tarot_read_year_sub.
        assertFalse(pro.isShowing());
        assertEquals(Collections.singletonList("tarot_read_year_sub"), billing.launched);
        home.magicMatrixRecycler.findViewHolderForAdapterPosition(7).itemView.performClick();
        // Close on the second dialog dismisses it without launching anything.
        pro = ShadowDialog.getLatestDialog();
        ((ProDialog) pro).closeButton.performClick();
        assertFalse(pro.isShowing());

        // commit writes synchronously, so the count of 5 is stored before the next tap. With it,
        // the reading tap opens ReadCountDialog instead of a result.
        home.getSharedPreferences("reading_count_day", Context.MODE_PRIVATE).edit().putInt("reading_count_day", 5).commit();
        home.magicMatrixRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        MatrixActivity spread = TestSupport.follow(home, MatrixActivity.class);
        TestSupport.idle(300);
        spread.readingCard.performClick();
        ReadCountDialog count = (ReadCountDialog) ShadowDialog.getLatestDialog();
        // This dialog's free-try also launches the first SKU, giving two launches in all.
        count.freeTryButton.performClick();
        assertFalse(count.isShowing());
        assertEquals(Arrays.asList("tarot_read_year_sub", "tarot_read_year_sub"), billing.launched);
        spread.readingCard.performClick();
        count = (ReadCountDialog) ShadowDialog.getLatestDialog();
        // Closing launches nothing, so the count stays at 2.
        count.closeButton.performClick();
        assertFalse(count.isShowing());
        assertEquals(2, billing.launched.size());
    }

    @Test
    public void onlyAPurchasedSubscriptionFoundByTheQueryMakesPro() {
        // A purchase(0, true) found by the setup query is enough for Pro.
        billing.purchases.add(purchase(0, true));
        billingReady();
        assertTrue(AppApplication.isPro);

        // Setup is rerun, and with no purchases it sets Pro back to false, so the flag is
        // recomputed each time rather than only ever raised.
        billing.purchases.clear();
        billingReady();
        assertFalse(AppApplication.isPro);

        // A query result holding only purchase(4, false) leaves the user free.
        billing.purchases.add(purchase(4, false));
        billingReady();
        assertFalse(AppApplication.isPro);
    }

    @Test
    public void onlyAPurchasedUnacknowledgedUpdateIsAcknowledgedAndOnlyAnOkAnswerMakesPro() {
        // The acknowledger works through the static client, so no setup is needed here.
        AppApplication.billingClient = billing;
        // With an OK update, neither purchase(0, true) nor purchase(4, false) is acknowledged.
        AppApplication.acknowledger.onPurchasesUpdated(result(0), Arrays.asList(purchase(0, true), purchase(4, false)));
        // A USER_CANCELED update is ignored even though its purchase would otherwise be
        // acknowledged, as the last call shows.
        AppApplication.acknowledger.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED),
                Collections.singletonList(purchase(0, false)));
        assertNull(billing.acknowledgedToken);
        assertFalse(AppApplication.isPro);

        // With ERROR as the acknowledgment answer, the token is still sent but Pro stays off, so
        // only a successful acknowledgment grants it.
        billing.answer = result(BillingClient.BillingResponseCode.ERROR);
        AppApplication.acknowledger.onPurchasesUpdated(result(0), Collections.singletonList(purchase(0, false)));
        assertEquals("token-1", billing.acknowledgedToken);
        assertFalse(AppApplication.isPro);
    }
}
