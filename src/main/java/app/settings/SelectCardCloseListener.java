/*
 * Finishes SelectCardActivity when the attached view is clicked, with no ad or event work before
 * it closes.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SelectCardActivity;

public class SelectCardCloseListener implements View.OnClickListener {
    public final SelectCardActivity activity;

    public SelectCardCloseListener(SelectCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
