/*
 * Calls SelectCardActivity.startPreview with index 2 and then posts a CountHolder holding the same
 * 2 on the default EventBus. The sibling listeners use 0, 1, 3 and 4.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SelectCardActivity;

import app.model.CountHolder;
import org.greenrobot.eventbus.EventBus;

public class SelectCardThirdListener implements View.OnClickListener {
    public final SelectCardActivity activity;

    public SelectCardThirdListener(SelectCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SelectCardActivity.startPreview(activity, 2);
        CountHolder holder = new CountHolder(2);
        EventBus.getDefault().post(holder);
    }
}
