/*
 * Finishes FutureActivity when the attached view is clicked, with no ad or event work before
 * closing.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.FutureActivity;

public class FutureCloseListener implements View.OnClickListener {
    public final FutureActivity activity;

    public FutureCloseListener(FutureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
