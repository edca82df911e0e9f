package app.tarot.home;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.obneren.tarotread_tarotcard_application.MainActivity;

/**
 * Drops the home screen's interstitial once it is dismissed, so it is not shown twice.
 */
public class AdShowListener extends FullScreenContentCallback {
    public final MainActivity activity;

    public AdShowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
    }
}
