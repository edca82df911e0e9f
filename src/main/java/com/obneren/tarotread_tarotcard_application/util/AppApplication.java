/*
 * Sets up process-wide services when the app process starts: a billing client, the mobile ads SDK,
 * an app-open ad manager, and a silent notification channel that is created only in the main
 * process. The billing client sends purchase updates to a PurchaseAcknowledger, and a
 * SubscriptionSetup handles the result of its connection. Billing state is kept in public static
 * fields, so any code in the process reads and changes the same values. resultListener sets isPro
 * from the result of a purchase acknowledgement.
 */
package com.obneren.tarotread_tarotcard_application.util;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.billing.PurchaseAcknowledger;
import app.billing.SubscriptionSetup;

import c.c.y.l;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obneren.tarotread_tarotcard_application.AD.AppOpenManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {
    /**
     * Static, so one flag for the whole process; resultListener below writes it.
     */
    public static boolean isPro;

    /**
     * Holds the same PurchaseAcknowledger instance that the billing client uses as its
     * purchases-updated listener, assigned in onCreate.
     */
    public static PurchasesUpdatedListener acknowledger;
    public static BillingClient billingClient;

    /**
     * Starts as an empty list rather than null.
     */
    public static List<SkuDetails> skuDetailsList = new ArrayList<>();
    public static SkuDetails proDetails;

    public static boolean initialized = false;

    @Override
    public void onCreate() {
        super.onCreate();

        l.a(this, null);

        PurchaseAcknowledger purchaseAcknowledger = new PurchaseAcknowledger(this);
        acknowledger = purchaseAcknowledger;
        // Purchase updates reach the acknowledger through this builder, once the connection set up
        // below is live.
        BillingClient client = BillingClient.newBuilder(this).setListener(purchaseAcknowledger).enablePendingPurchases().build();
        billingClient = client;
        // The connection is asynchronous: SubscriptionSetup receives the setup result, so the
        // client may not be connected yet when onCreate returns.
        client.startConnection(new SubscriptionSetup(this));

        MobileAds.initialize(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The app-open ad follows every activity and the whole process coming to the foreground.
        AppOpenManager appOpenManager = new AppOpenManager(this);
        registerActivityLifecycleCallbacks(appOpenManager);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);

        // If reading the name fails, processName1 stays null, and the channel step below is
        // skipped.
        String processName1 = null;
        try {
            String processName;
            File file = new File("/proc/" + Process.myPid() + "/cmdline");
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            // cmdline ends in NUL characters, and trim strips them, because NUL is below the space
            // character; this leaves a name that can be compared with the package name.
            processName = bufferedReader.readLine().trim();
            bufferedReader.close();
            processName1 = processName;
        } catch (Exception e){
            e.printStackTrace();
        }
        // Runs only in the main process, whose name equals the package name, so a name such as the
        // package plus ":remote" fails the test. It also runs only on API 26 and above, where
        // notification channels exist.
        if (!TextUtils.isEmpty(processName1) && this.getPackageName().equals(processName1) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("Saver", "Saver", NotificationManager.IMPORTANCE_DEFAULT);
            // These three calls make the channel silent. On a device where the channel id already
            // exists, creating it again does not change these settings.
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(false);
            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }
    }

    /**
     * Callback for purchase acknowledgement results. It is an instance field, not static, so
     * passing it needs a reference to this Application.
     */
    public AcknowledgePurchaseResponseListener resultListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult responseCode) {
            // isPro is true only when the response code equals 0 (OK); any other value resets it to false.
            if (responseCode.getResponseCode() == 0){isPro = true;}else {isPro = false;}

        }
    };

}
