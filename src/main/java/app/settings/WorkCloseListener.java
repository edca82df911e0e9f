/*
 * Finishes WorkActivity when the attached view is clicked, with no ad or event work before
 * closing.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.WorkActivity;

public class WorkCloseListener implements View.OnClickListener {
    public final WorkActivity activity;

    public WorkCloseListener(WorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
