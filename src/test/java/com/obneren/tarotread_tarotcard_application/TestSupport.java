package com.obneren.tarotread_tarotcard_application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.PurchaseStateUpdater;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.obneren.tarotread_tarotcard_application.AD.AppOpenManager;
import com.obneren.tarotread_tarotcard_application.activity.MatrixActivity;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Scanner;

/** Shared set-up: a fresh bus and the app's static state as a fresh process has it, then the launcher screen. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void freshProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AppApplication.isPro = false;
        AppApplication.initialized = false;
        AppApplication.skuDetailsList.clear();
        MainActivity.cardType = 1;
        MainActivity.cardBackground = 0;
        MainActivity.notificationState = 0;
        MainActivity.isRated = false;
        MainActivity.readingCountDay = 0;
        MainActivity.readCount = 0;
        MainActivity.language = "en";
        MatrixActivity.openCardList = null;
        AppOpenManager.isShowingAd = false;
    }

    /** Starts the manifest's launcher activity as the launcher would. */
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> launch() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<MainActivity> main = (Class<MainActivity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(main, intent).setup();
    }

    /** The intent that the given screen started last, which must be for the given screen type. */
    public static Intent next(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that the given one asked for, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, next(from, type)).setup().get();
    }

    /** Lets the main looper run what falls due in the next {@code millis}. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the row at the given position of a list on screen. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Stores an int preference; the app keeps each in a file named after its key. */
    public static void store(String key, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(key, 0).edit().putInt(key, value).commit();
    }

    public static int pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(key, 0).getInt(key, 0);
    }

    /** The dialog on screen, or null. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The shipped data of card number n in en/card_list.json. */
    public static JSONObject card(int n) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("en/card_list.json")) {
            JSONObject cards = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; ; i++) {
                if (cards.getJSONArray("role").getJSONObject(i).getInt("number") == n) {
                    return cards.getJSONArray("role").getJSONObject(i);
                }
            }
        }
    }
    public static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** A subscription as billing reports it: purchaseState 0 is purchased, 4 pending. */
    public static Purchase purchase(int state, boolean acknowledged) {
        try {
            return new Purchase("{\"productId\":\"tarot_read_year_sub\",\"purchaseToken\":\"token-1\",\"purchaseState\":"
                    + state + ",\"acknowledged\":" + acknowledged + "}", "signature");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The user turns Pro as the app finds it: its purchases query answers with a purchased subscription. */
    public static void makePro() {
        new PurchaseStateUpdater((AppApplication) RuntimeEnvironment.getApplication())
                .onQueryPurchasesResponse(result(0), Collections.singletonList(purchase(0, true)));
    }

    /** The address of the image that Glide was last asked to show in the view. */
    public static String shownImage(ImageView view) throws Exception {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }
}
