package app.dialog;

import android.view.View;

import app.model.ScoreHolder;
import h.a.a.c_2;

public class CountDialogTryListener implements View.OnClickListener {
    public final ReadCountDialog dialog;
    public CountDialogTryListener(ReadCountDialog dialog) { this.dialog = dialog; }

    /**
     * Passes a ScoreHolder of 0 to c_2.b().f and then dismisses, the same order as
     * ProDialogTryListener.
     */
    @Override public void onClick(View v) { c_2.b().f(new ScoreHolder(0)); dialog.dismiss(); }
}
