/*
 * Finishes SetActivity when the attached view is clicked, with no other work before it closes.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SetActivity;

public class SetCloseListener implements View.OnClickListener {
    public final SetActivity activity;

    public SetCloseListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
