/*
 * Finishes MatrixActivity when the attached view is clicked, with no ad or event work before
 * closing.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.MatrixActivity;

public class MatrixCloseListener implements View.OnClickListener {
    public final MatrixActivity activity;

    public MatrixCloseListener(MatrixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
