/*
 * Click handler that starts SelectCardActivity from the held home activity with no extras. The
 * picker is opened on top of home, which stays alive beneath it, as AdsAndPushTest relies on.
 */
package app.tarot.home;

import android.content.Intent;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.activity.SelectCardActivity;

/**
 * Home "select card" button: opens the card-design picker.
 */
public class SelectCardListener implements View.OnClickListener {
    public final MainActivity activity;

    public SelectCardListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SelectCardActivity.class));
    }
}
