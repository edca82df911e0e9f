/*
 * Animation listener that sets its view to GONE when the animation ends, so the view stops taking
 * layout space; the dialog argument is not kept.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;

public class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final View view;
    public HideOnAnimationEndListener(RateDialog dialog, View view) { this.view = view; }

    @Override public void onAnimationStart(Animation animation) {
    }
    @Override public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }
    @Override public void onAnimationRepeat(Animation animation) {
    }
}
