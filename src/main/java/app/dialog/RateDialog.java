/*
 * Rating dialog. On creation it hides the feedback and rate buttons, plays a staggered pulse over
 * the five stars, slides the hand image right by 220 dp and then hides it. It then wires the
 * stars, both buttons and the close icon to listeners. Those listeners read and write its public
 * fields directly: a star tap resizes rateFrame from frameHeight, recolours the stars, replays
 * animateStars on starViews and shows either the rate or the feedback button. The feedback
 * listener also launches its email chooser from the context stored here.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obneren.tarotread_tarotcard_application.R;

import java.util.ArrayList;
import java.util.List;

public class RateDialog extends Dialog {
    /**
     * Kept so FeedbackClickListener can start an activity from it.
     */
    public Context context;

    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;

    /**
     * Holds the start delay of the last star animated, overwritten on every loop pass.
     */
    public long delay;
    /**
     * Ordered star1 to star5; star listeners clear and refill it before each replay.
     */
    public List<ImageView> starViews;
    public View rateButton;
    public View feedbackButton;
    public ConstraintLayout rateFrame;
    public ImageView handImage;
    public ImageView closeButton;
    /**
     * Frame height read once from the layout params in onCreate, the base that every star listener
     * scales from.
     */
    public int frameHeight;

    public RateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    // Define a method to animate the stars in a given list of image views
    public final void animateStars(List<ImageView> starViews) {
        // Each view gets its own 450 ms pulse, staggered by position: with five stars the delays
        // are 0, 140, 280, 420 and 560 ms, so the last pulse ends at 1010 ms. An empty list starts
        // nothing.
        for (int i = 0; i < starViews.size(); i++) {            
            // Get the target view for the animation
            View view = starViews.get(i);
            this.delay = i*140;
            // Create an animator set object
            AnimatorSet scaleDown = new AnimatorSet();            
            // Define an object animator for scaling x-axis of the view
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view,"scaleX", 1.0f, 1.6f, 0.8f, 1.0f);            
            // Define an object animator for scaling y-axis of the view
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.6f, 0.8f, 1.0f);            
            // Set a start delay for the animation
            scaleDown.setStartDelay(this.delay);            
            // Set a duration for the animation
            scaleDown.setDuration(450);            
            // Play both scaling animations together
            scaleDown.play(scaleXAnim).with(scaleYAnim);            
            // Start the animation
            scaleDown.start();
        }
    }

    /**
     * Only delegates to Dialog.dismiss.
     */
    @Override public void dismiss() { super.dismiss(); }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_dialog_layout);
        
        LinearLayout rateLine = findViewById(R.id.rate_star_line);
        rateFrame = findViewById(R.id.rate_frame);
        star1 = findViewById(R.id.start_1);
        star2 = findViewById(R.id.start_2);
        star3 = findViewById(R.id.start_3);
        star4 = findViewById(R.id.start_4);
        star5 = findViewById(R.id.start_5);
        feedbackButton = findViewById(R.id.rate_button_feedback);
        // INVISIBLE keeps the button's space in the layout until a star tap picks which button to
        // show.
        feedbackButton.setVisibility(View.INVISIBLE);
        rateButton = findViewById(R.id.rate_button_Rate);
        rateButton.setVisibility(View.INVISIBLE);
        handImage = findViewById(R.id.rate_hand);
        closeButton = findViewById(R.id.rate_close);

        this.starViews = new ArrayList<>();
        starViews.add(star1);
        starViews.add(star2);
        starViews.add(star3);
        starViews.add(star4);
        starViews.add(star5);

        this.animateStars(starViews);

        // Captured before any star tap changes the params, so later resizes always start from the
        // original height.
        frameHeight = rateFrame.getLayoutParams().height;

        // Converts 220 dp to pixels for this screen; at a density of 2.0 that gives 440 px.
        int shift = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220,getContext().getResources().getDisplayMetrics());
        View view = handImage;
        // Moves the hand horizontally from its place to shift pixels to the right, with no
        // vertical motion.
        TranslateAnimation transAnim = new TranslateAnimation(0,shift, 0, 0);
        transAnim.setDuration(700);
        transAnim.setStartTime(50);
        // Hides the hand once the slide ends.
        transAnim.setAnimationListener(new HideOnAnimationEndListener(this, view));
        view.startAnimation(transAnim);

        // Each star has its own listener class, which sets how many stars light up.
        star1.setOnClickListener(new RateOneStarListener(this));
        star2.setOnClickListener(new RateTwoStarListener(this));
        star3.setOnClickListener(new RateThreeStarListener(this));
        star4.setOnClickListener(new RateFourStarListener(this));
        star5.setOnClickListener(new RateFiveStarListener(this));
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
        rateButton.setOnClickListener(new RateButtonListener(this));
        closeButton.setOnClickListener(new RateCloseListener(this));
    }
};
