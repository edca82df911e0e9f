package app.tarot.home;

import com.obneren.tarotread_tarotcard_application.MainActivity;

/**
 * Loads the home screen's first interstitial, a moment after start.
 */
public class DelayRunnable implements Runnable {
    public final MainActivity activity;

    public DelayRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.loadInterstitialAd(activity);
    }
}
