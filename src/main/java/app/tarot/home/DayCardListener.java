package app.tarot.home;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;

/**
 * Home "day card" button: draws a random card and opens it.
 */
public class DayCardListener implements View.OnClickListener {
    public final MainActivity activity;

    public DayCardListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.startRandomDayCard(activity);
    }
}
