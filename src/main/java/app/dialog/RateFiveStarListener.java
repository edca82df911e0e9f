/*
 * Handles a tap on the fifth star: enlarges the rating frame, lights all five stars and pulses
 * them again. It then shows the rate button and removes the feedback button.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.obneren.tarotread_tarotcard_application.R;

public class RateFiveStarListener implements View.OnClickListener {
    public final RateDialog dialog;
    public RateFiveStarListener(RateDialog dialog) {this.dialog = dialog;}

    @Override public void onClick(View v) {
        double ratio = 0.85;

        ViewGroup.LayoutParams params = dialog.rateFrame.getLayoutParams();
        // Divides the stored original height, so repeated taps don't compound: 400 gives 470 after
        // the cast truncates 470.58. WRAP_CONTENT (-2) gives -2.35, which truncates back to -2, so
        // that value survives.
        params.height = (int) (dialog.frameHeight/ratio);
        dialog.rateFrame.setLayoutParams(params);

        dialog.star1.setImageResource(R.mipmap.rate_star_light);
        dialog.star2.setImageResource(R.mipmap.rate_star_light);
        dialog.star3.setImageResource(R.mipmap.rate_star_light);
        dialog.star4.setImageResource(R.mipmap.rate_star_light);
        dialog.star5.setImageResource(R.mipmap.rate_star_light);
        // Refilled with the same five stars in order, so the pulse replays staggered from star1.
        dialog.starViews.clear();
        dialog.starViews.add(dialog.star1);
        dialog.starViews.add(dialog.star2);
        dialog.starViews.add(dialog.star3);
        dialog.starViews.add(dialog.star4);
        dialog.starViews.add(dialog.star5);
        dialog.animateStars(dialog.starViews);

        // GONE drops the feedback button from the layout entirely, unlike the INVISIBLE it started
        // with.
        dialog.feedbackButton.setVisibility(View.GONE);
        dialog.rateButton.setVisibility(View.VISIBLE);
    }
}
