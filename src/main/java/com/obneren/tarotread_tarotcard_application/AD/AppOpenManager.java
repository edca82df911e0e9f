/*
 * Manages one app-open ad: it loads the ad through the Google Mobile Ads SDK, keeps it with the
 * time it loaded, and shows it over the foreground activity when an ON_START lifecycle event
 * arrives. The activity callbacks keep currentActivity pointed at the last started or resumed
 * activity, and show() draws over that activity. onStart does nothing when AppApplication.isPro is
 * set. Otherwise it shows a cached ad that is still fresh, or requests a new one. isShowingAd is
 * static and is only read in this class.
 */
package com.obneren.tarotread_tarotcard_application.AD;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.ads.AppOpenAdCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public static boolean isShowingAd = false;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public AppOpenAd appOpenAd;
    public Activity currentActivity;

    public long loadTime = 0;

    /**
     * The Context that ad loads run with.
     */
    public final Application application;

    public AppOpenManager(Application application) {
        this.application = application;
    }

    /**
     * Loading is asynchronous. This method returns at once, and onAdLoaded later stores the ad and
     * stamps loadTime. It returns early while a fresh ad is cached, so repeated calls don't stack
     * requests.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }

        // A failed load leaves appOpenAd and loadTime unchanged, so the next onStart falls through
        // to loadAd again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        // 1 asks for a portrait ad.
        AppOpenAd.load(application, "ca-app-pub-3940256099942544/3419835294", request, 1, loadCallback);
    }

    public boolean isAdAvailable() {
        // An ad counts as fresh for under 4 hours, and the comparison is strict. An ad loaded
        // 3h59m ago is available; one loaded exactly 14,400,000 ms ago is not.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        // For example, numHours 4 gives 3,600,000 × 4 = 14,400,000 ms as the limit.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Pro users get neither a show nor a load.
        if (!AppApplication.isPro){
            if (!isShowingAd && isAdAvailable()){
                // The full-screen callback is attached right before each show and is given this
                // manager.
                appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
                appOpenAd.show( currentActivity );
            }else {
                // This branch is also reached while an ad is showing. loadAd then returns early if
                // the cached ad is still fresh.
                loadAd();
            }
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
