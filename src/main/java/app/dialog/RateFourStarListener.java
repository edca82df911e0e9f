/*
 * Handles a tap on the fourth star: enlarges the rating frame, lights stars one to four and
 * darkens the fifth. It pulses all five stars again and shows the feedback button in place of the
 * rate button.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.obneren.tarotread_tarotcard_application.R;

public class RateFourStarListener implements View.OnClickListener {
    public final RateDialog dialog;
    public RateFourStarListener(RateDialog dialog) {this.dialog = dialog;}

    @Override public void onClick(View v) {

        double ratio = 0.85;
        ViewGroup.LayoutParams params = dialog.rateFrame.getLayoutParams();
        // Scales the height kept at creation, not the current one, so tapping stars again never
        // grows the frame further; 400 becomes (int)470.58, which is 470.
        params.height = (int) (dialog.frameHeight/ratio);
        dialog.rateFrame.setLayoutParams(params);

        dialog.star1.setImageResource(R.mipmap.rate_star_light);
        dialog.star2.setImageResource(R.mipmap.rate_star_light);
        dialog.star3.setImageResource(R.mipmap.rate_star_light);
        dialog.star4.setImageResource(R.mipmap.rate_star_light);
        dialog.star5.setImageResource(R.mipmap.rate_star_dark);
        // All five stars are re-added in order, so dark ones pulse too, starting from star1.
        dialog.starViews.clear();
        dialog.starViews.add(dialog.star1);
        dialog.starViews.add(dialog.star2);
        dialog.starViews.add(dialog.star3);
        dialog.starViews.add(dialog.star4);
        dialog.starViews.add(dialog.star5);
        dialog.animateStars(dialog.starViews);

        // Four stars leads to feedback rather than the rate button, which is removed with GONE.
        dialog.feedbackButton.setVisibility(View.VISIBLE);
        dialog.rateButton.setVisibility(View.GONE);
    }
}
