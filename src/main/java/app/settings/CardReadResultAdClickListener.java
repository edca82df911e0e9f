/*
 * Handles a click on the reading result screen. For non-subscribers it shows the activity's
 * interstitial when one is loaded, and the activity then finishes whether or not an ad appeared.
 */
package app.settings;

import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.obneren.tarotread_tarotcard_application.activity.CardReadResultActivity;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

public class CardReadResultAdClickListener implements View.OnClickListener {
    public final CardReadResultActivity activity;

    public CardReadResultAdClickListener(CardReadResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!AppApplication.isPro) {
            InterstitialAd ad = activity.interstitialAd;
            // interstitialAd stays null until an ad has loaded, so the show is skipped in that
            // case.
            if (ad != null) {
                ad.show(activity);
            }
        }
        activity.finish();
    }
}
