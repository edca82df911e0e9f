/*
 * Click listener for the rating dialog's close icon that only dismisses the dialog, with no event
 * or rating state.
 */
package app.dialog;

import android.view.View;

public class RateCloseListener implements View.OnClickListener {

    public final RateDialog dialog;
    public RateCloseListener(RateDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) { dialog.dismiss(); }
}
