/*
 * Click handler that starts LoveActivity from the held home activity. The Intent carries no
 * extras, so home chooses nothing about what that screen shows.
 */
package app.tarot.home;

import android.content.Intent;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.activity.LoveActivity;

/**
 * Home love button: opens the love readings.
 */
public class LoveListener implements View.OnClickListener {
    public final MainActivity activity;

    public LoveListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, LoveActivity.class));
    }
}
