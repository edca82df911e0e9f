/*
 * Click handler that starts SubActivity with a bare Intent from the held home activity. It keeps
 * no state beyond that reference, so one instance can serve repeated taps.
 */
package app.tarot.home;

import android.content.Intent;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.activity.SubActivity;

/**
 * Home Pro badge: opens the subscription screen.
 */
public class ProListener implements View.OnClickListener {
    public final MainActivity activity;

    public ProListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SubActivity.class));
    }
}
