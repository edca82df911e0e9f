/*
 * Handles a click on a card. Subscribers open the result for index straight away. Others first
 * have their stored reading_count_day value checked: once it exceeds 4 they get ReadCountDialog,
 * and otherwise a ReadingCountEvent is posted and then the result opens.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.SelectCardReadActivity;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import app.dialog.ReadCountDialog;
import app.model.ReadingCountEvent;
import org.greenrobot.eventbus.EventBus;

public class SelectCardReadClickListener implements View.OnClickListener {
    public final SelectCardReadActivity activity;
    public final int index;

    public SelectCardReadClickListener(SelectCardReadActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Subscribers skip the daily count check and post no ReadingCountEvent.
        if (AppApplication.isPro) {
            SelectCardReadActivity.openReadResult(activity, index);
        } else {
            // Non-subscribers have a limited number of readings per day.
            if ((MainActivity.readingCountDay = activity.getSharedPreferences("reading_count_day", 0).getInt("reading_count_day", 0)) > 4) {
                new ReadCountDialog(activity, R.style.rate_style).show();
            } else {
                // The event is posted before openReadResult runs, and this listener never writes
                // reading_count_day itself.
                EventBus.getDefault().post(new ReadingCountEvent(1));
                SelectCardReadActivity.openReadResult(activity, index);
            }
        }
    }
}
