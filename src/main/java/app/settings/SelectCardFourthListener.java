/*
 * Calls SelectCardActivity.startPreview with index 3 and then posts a CountHolder holding the same
 * 3 on the default EventBus. The sibling listeners use 0 to 2 and 4.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SelectCardActivity;

import app.model.CountHolder;
import org.greenrobot.eventbus.EventBus;

public class SelectCardFourthListener implements View.OnClickListener {
    public final SelectCardActivity activity;

    public SelectCardFourthListener(SelectCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SelectCardActivity.startPreview(activity, 3);
        CountHolder holder = new CountHolder(3);
        EventBus.getDefault().post(holder);
    }
}
