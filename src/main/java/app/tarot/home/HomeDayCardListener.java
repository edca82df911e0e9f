package app.tarot.home;

import android.content.Intent;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.activity.DayCardActivity;

/**
 * Home card-of-the-day panel: opens today's stored card. DAYCARD 0 tells DayCardActivity the card
 * is already drawn, so it shows no loading overlay.
 */
public class HomeDayCardListener implements View.OnClickListener {
    public final MainActivity activity;

    public HomeDayCardListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, DayCardActivity.class);
        intent.putExtra("card", activity.cardList.get(activity.todayNumber));
        intent.putExtra("type", activity.todayNumberStand);
        intent.putExtra("DAYCARD", 0);
        activity.startActivity(intent);
    }
}
