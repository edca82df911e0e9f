/*
 * Click listener that only dismisses its ProDialog and posts no event.
 */
package app.dialog;

import android.view.View;

public class ProDialogCloseListener implements View.OnClickListener {
    public final ProDialog dialog;
    public ProDialogCloseListener(ProDialog dialog) { this.dialog = dialog;}
    @Override public void onClick(View v) { dialog.dismiss(); }
}
