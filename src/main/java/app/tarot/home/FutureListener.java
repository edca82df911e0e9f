/*
 * Click handler that starts FutureActivity with a bare Intent, using the held home activity as
 * both context and starter. No extras are passed, so the screen takes no state from home.
 */
package app.tarot.home;

import android.content.Intent;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.activity.FutureActivity;

/**
 * Home future button: opens the future readings.
 */
public class FutureListener implements View.OnClickListener {
    public final MainActivity activity;

    public FutureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, FutureActivity.class));
    }
}
