package app.dialog;

import android.view.View;

import app.model.ScoreHolder;
import org.greenrobot.eventbus.EventBus;

public class CountDialogTryListener implements View.OnClickListener {
    public final ReadCountDialog dialog;
    public CountDialogTryListener(ReadCountDialog dialog) { this.dialog = dialog; }

    /**
     * Posts a ScoreHolder of 0 on the EventBus and then dismisses, the same order as
     * ProDialogTryListener.
     */
    @Override public void onClick(View v) { EventBus.getDefault().post(new ScoreHolder(0)); dialog.dismiss(); }
}
