/*
 * Handles a tap on the first star: enlarges the rating frame, lights only star1 and darkens the
 * other four. It replays the pulse over all five and shows the feedback button instead of the rate
 * button.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.obneren.tarotread_tarotcard_application.R;

public class RateOneStarListener implements View.OnClickListener {
    public final RateDialog dialog;
    public RateOneStarListener(RateDialog dialog) {this.dialog = dialog;}

    @Override public void onClick(View v) {

        double ratio = 0.85;
        ViewGroup.LayoutParams params = dialog.rateFrame.getLayoutParams();
        // Based on frameHeight from onCreate: for 400 the division gives 470.58, truncated to 470.
        // MATCH_PARENT (-1) gives -1.17, truncated back to -1.
        params.height = (int) (dialog.frameHeight/ratio);
        dialog.rateFrame.setLayoutParams(params);

        dialog.star1.setImageResource(R.mipmap.rate_star_light);
        dialog.star2.setImageResource(R.mipmap.rate_star_dark);
        dialog.star3.setImageResource(R.mipmap.rate_star_dark);
        dialog.star4.setImageResource(R.mipmap.rate_star_dark);
        dialog.star5.setImageResource(R.mipmap.rate_star_dark);
        // The list is cleared before re-adding, so it holds exactly five stars rather than growing
        // with each tap.
        dialog.starViews.clear();
        dialog.starViews.add(dialog.star1);
        dialog.starViews.add(dialog.star2);
        dialog.starViews.add(dialog.star3);
        dialog.starViews.add(dialog.star4);
        dialog.starViews.add(dialog.star5);
        dialog.animateStars(dialog.starViews);

        // Only five stars shows the rate button; every lower rating shows feedback.
        dialog.feedbackButton.setVisibility(View.VISIBLE);
        dialog.rateButton.setVisibility(View.GONE);
    }
}
