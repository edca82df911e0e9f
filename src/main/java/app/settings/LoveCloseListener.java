/*
 * Finishes LoveActivity when the attached view is clicked, with no ad or event work before
 * closing.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.LoveActivity;

public class LoveCloseListener implements View.OnClickListener {
    public final LoveActivity activity;

    public LoveCloseListener(LoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
