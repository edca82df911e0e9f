/*
 * Selects the free choice on the subscription screen. The two choice icons and two buttons swap to
 * their selected or unselected images. subscriptionState.value becomes 0, which is the state later
 * posted by the activity's post listener.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.SubActivity;

public class SubSelectFreeListener implements View.OnClickListener {
    public final SubActivity activity;

    public SubSelectFreeListener(SubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.trueChoiceIcon.setImageResource(R.mipmap.sub_free_btn);
        activity.falseChoiceIcon.setImageResource(R.mipmap.sub_nofree_btn);
        activity.freeButton.setBackgroundResource(R.drawable.sub_btn_pressed);
        activity.purchaseButton.setBackgroundResource(R.drawable.sub_free_btn);
        activity.subscriptionState.value = 0;
    }
}
