/*
 * Calls SelectCardActivity.startPreview with index 0 and then posts a CountHolder holding the same
 * 0 on the default EventBus. The sibling listeners use 1 through 4.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SelectCardActivity;

import app.model.CountHolder;
import org.greenrobot.eventbus.EventBus;

public class SelectCardFirstListener implements View.OnClickListener {
    public final SelectCardActivity activity;

    public SelectCardFirstListener(SelectCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SelectCardActivity.startPreview(activity, 0);
        CountHolder holder = new CountHolder(0);
        EventBus.getDefault().post(holder);
    }
}
