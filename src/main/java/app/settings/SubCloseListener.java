/*
 * Finishes SubActivity when the attached view is clicked, with no other work before it closes.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SubActivity;

public class SubCloseListener implements View.OnClickListener {
    public final SubActivity activity;

    public SubCloseListener(SubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
