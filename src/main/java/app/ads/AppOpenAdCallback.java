/*
 * Updates AppOpenManager as an app open ad moves through full screen display. The static
 * isShowingAd flag is raised when the ad shows and lowered when it is dismissed. On dismissal the
 * manager's ad reference is also dropped and a new load is started through loadAd.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.obneren.tarotread_tarotcard_application.AD.AppOpenManager;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager appOpenManager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    // Ad closed: drop it and preload the next one.
    @Override
    public void onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    /**
     * A failed show changes nothing here, so appOpenAd and isShowingAd keep the values they had.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Stays true until onAdDismissedFullScreenContent runs and clears it.
        AppOpenManager.isShowingAd = true;
    }
}
