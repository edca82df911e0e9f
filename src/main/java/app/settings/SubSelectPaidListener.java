/*
 * Selects the paid choice on the subscription screen. The choice icons and buttons take the images
 * opposite to the free selection. subscriptionState.value becomes 1, which is the state later
 * posted by the activity's post listener.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.SubActivity;

public class SubSelectPaidListener implements View.OnClickListener {
    public final SubActivity activity;

    public SubSelectPaidListener(SubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.trueChoiceIcon.setImageResource(R.mipmap.sub_nofree_btn);
        activity.falseChoiceIcon.setImageResource(R.mipmap.sub_free_btn);
        activity.freeButton.setBackgroundResource(R.drawable.sub_free_btn);
        activity.purchaseButton.setBackgroundResource(R.drawable.sub_btn_pressed);
        activity.subscriptionState.value = 1;
    }
}
