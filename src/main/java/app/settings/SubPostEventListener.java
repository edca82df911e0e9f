package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SubActivity;

import org.greenrobot.eventbus.EventBus;

public class SubPostEventListener implements View.OnClickListener {
    public final SubActivity activity;

    public SubPostEventListener(SubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Posts the activity's own subscriptionState object, so it carries the value set by
        // the selection listeners.
        EventBus.getDefault().post(activity.subscriptionState);
    }
}
