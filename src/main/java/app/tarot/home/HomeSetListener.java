/*
 * Click handler that starts SetActivity from the held home activity with an empty Intent. It uses
 * plain startActivity, so the settings screen hands no result back to home.
 */
package app.tarot.home;

import android.content.Intent;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.activity.SetActivity;

/**
 * Home settings icon: opens the settings screen.
 */
public class HomeSetListener implements View.OnClickListener {
    public final MainActivity activity;

    public HomeSetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SetActivity.class));
    }
}
