/*
 * Shows RateDialog with the rate_style theme on every click. It skips the isRated and ReadCount
 * checks that the result screen runnables apply.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.SetActivity;

import app.dialog.RateDialog;

public class SetRateClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public SetRateClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new RateDialog(activity, R.style.rate_style).show();
    }
}
