/*
 * Load callback for a Google Mobile Ads interstitial. It writes the outcome into MainActivity's
 * public interstitialAd field, which AdShowListener also clears. That one field is all the home
 * screen needs to check to know whether an ad is ready to show.
 */
package app.tarot.home;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.obneren.tarotread_tarotcard_application.MainActivity;

/**
 * Keeps a loaded interstitial in the home screen's interstitialAd; a failed load clears it.
 */
public class AdLoadListener extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public AdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.interstitialAd = null;
    }
}
