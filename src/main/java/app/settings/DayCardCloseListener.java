/*
 * Closes the day card screen. For non-subscribers it first posts a ShowInterstitialEvent with
 * value 1 on the default EventBus, and any subscriber registered for that event receives it.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.DayCardActivity;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import app.model.ShowInterstitialEvent;
import org.greenrobot.eventbus.EventBus;

public class DayCardCloseListener implements View.OnClickListener {
    public final DayCardActivity activity;

    public DayCardCloseListener(DayCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Subscribers post no ShowInterstitialEvent. The activity finishes in either case.
        if (!AppApplication.isPro) {
            EventBus.getDefault().post(new ShowInterstitialEvent(1));
        }
        activity.finish();
    }
}
