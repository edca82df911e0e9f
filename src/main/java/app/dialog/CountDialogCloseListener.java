package app.dialog;

import android.view.View;

public class CountDialogCloseListener implements View.OnClickListener {
    public final ReadCountDialog dialog;
    public CountDialogCloseListener(ReadCountDialog dialog) { this.dialog = dialog; }

    /**
     * Only dismisses, and unlike the try button it posts nothing on the EventBus.
     */
    @Override public void onClick(View v) { dialog.dismiss();
    }
}
