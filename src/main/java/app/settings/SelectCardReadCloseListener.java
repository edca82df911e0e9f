/*
 * Finishes SelectCardReadActivity when the attached view is clicked, with no ad or event work
 * before it closes.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SelectCardReadActivity;

public class SelectCardReadCloseListener implements View.OnClickListener {
    public final SelectCardReadActivity activity;

    public SelectCardReadCloseListener(SelectCardReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
