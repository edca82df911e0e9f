package app.dialog;

import android.view.View;

import app.model.ScoreHolder;
import org.greenrobot.eventbus.EventBus;

public class ProDialogTryListener implements View.OnClickListener {
    public final ProDialog dialog;
    public ProDialogTryListener(ProDialog dialog) { this.dialog = dialog;}

    /**
     * Posts a ScoreHolder of 0 on the EventBus before dismissing, so that call runs while the dialog
     * is still showing.
     */
    @Override public void onClick(View v) {
        EventBus.getDefault().post(new ScoreHolder(0));
        dialog.dismiss();
    }
}
