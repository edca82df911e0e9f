/*
 * Calls SelectCardActivity.startPreview with index 4 and then posts a CountHolder holding the same
 * 4 on the default EventBus. The sibling listeners do the same with 0 through 3.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SelectCardActivity;

import app.model.CountHolder;
import org.greenrobot.eventbus.EventBus;

public class SelectCardFifthListener implements View.OnClickListener {
    public final SelectCardActivity activity;

    public SelectCardFifthListener(SelectCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SelectCardActivity.startPreview(activity, 4);
        CountHolder holder = new CountHolder(4);
        EventBus.getDefault().post(holder);
    }
}
