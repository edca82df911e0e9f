/*
 * Reads the static MainActivity.notificationState without changing it. When the state is 1, the
 * icon gets notification_on and a LevelHolder(0) is posted on EventBus. Any other value sets
 * notification_off and posts LevelHolder(1), so a listener of LevelHolder must do any state
 * change.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.SetActivity;

import app.model.LevelHolder;
import org.greenrobot.eventbus.EventBus;

public class SetNotificationClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public SetNotificationClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MainActivity.notificationState == 1) {
            activity.notificationIcon.setBackgroundResource(R.mipmap.notification_on);
            LevelHolder levelHolder = new LevelHolder(0);
            EventBus.getDefault().post(levelHolder);
        } else {
            activity.notificationIcon.setBackgroundResource(R.mipmap.notification_off);
            LevelHolder levelHolder = new LevelHolder(1);
            EventBus.getDefault().post(levelHolder);
        }
    }
}
