/*
 * Marks the card type setup as finished. It posts a ShowInterstitialEvent, swaps the preview
 * progress for the done icon, text and button, and updates the card type views for index. It then
 * wires the done button to hide completeParent.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.SelectCardActivity;

import app.model.ShowInterstitialEvent;
import org.greenrobot.eventbus.EventBus;

public class SelectCardSetupRunnable implements Runnable {
    public final SelectCardActivity activity;
    public final int index;

    public SelectCardSetupRunnable(SelectCardActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // This event is posted on every run, because this class does no isPro check.
        EventBus.getDefault().post(new ShowInterstitialEvent(1));
        activity.setCompleteIcon.setVisibility(View.VISIBLE);
        // This reuses the set_magic_circle_done string that MagicMatrixSetupRunnable also shows.
        String str = activity.getResources().getString(R.string.set_magic_circle_done);
        activity.settingText.setText(str);
        activity.previewProgress.setVisibility(View.INVISIBLE);
        activity.settingDoneText.setVisibility(View.VISIBLE);
        activity.updateCardTypeVisibility(index);
        activity.settingDoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.completeParent.setVisibility(View.GONE);
            }
        });
    }
}
