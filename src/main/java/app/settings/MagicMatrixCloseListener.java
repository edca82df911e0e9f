/*
 * Finishes MagicMatrixActivity when the attached view is clicked, with no ad or event work before
 * it closes.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.MagicMatrixActivity;

public class MagicMatrixCloseListener implements View.OnClickListener {
    public final MagicMatrixActivity activity;

    public MagicMatrixCloseListener(MagicMatrixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
