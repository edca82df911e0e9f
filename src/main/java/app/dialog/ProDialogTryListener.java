package app.dialog;

import android.view.View;

import app.model.ScoreHolder;
import h.a.a.c_2;

public class ProDialogTryListener implements View.OnClickListener {
    public final ProDialog dialog;
    public ProDialogTryListener(ProDialog dialog) { this.dialog = dialog;}

    /**
     * Passes a ScoreHolder of 0 to c_2.b().f before dismissing, so that call runs while the dialog
     * is still showing.
     */
    @Override public void onClick(View v) {
        c_2.b().f(new ScoreHolder(0));
        dialog.dismiss();
    }
}
