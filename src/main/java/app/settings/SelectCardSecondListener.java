/*
 * Calls SelectCardActivity.startPreview with index 1 and then posts a CountHolder holding the same
 * 1 on the default EventBus. The sibling listeners use 0 and 2 to 4.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SelectCardActivity;

import app.model.CountHolder;
import org.greenrobot.eventbus.EventBus;

public class SelectCardSecondListener implements View.OnClickListener {
    public final SelectCardActivity activity;

    public SelectCardSecondListener(SelectCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SelectCardActivity.startPreview(activity, 1);
        CountHolder holder = new CountHolder(1);
        EventBus.getDefault().post(holder);
    }
}
