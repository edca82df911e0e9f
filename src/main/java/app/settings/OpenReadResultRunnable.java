/*
 * Hides the top bar and shows the info scroll view once the open reading result is ready. Unless
 * the user has rated, it then steps the persisted ReadCount counter that decides when RateDialog
 * is shown. The count is mirrored in MainActivity's static readCount, and each preference access
 * is wrapped so a failure only prints a stack trace.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.OpenReadResultActivity;

import app.dialog.RateDialog;

public class OpenReadResultRunnable implements Runnable {
    public final OpenReadResultActivity activity;

    public OpenReadResultRunnable(OpenReadResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.topBar.setVisibility(View.GONE);
        activity.infoScroll.setVisibility(View.VISIBLE);
        if (!MainActivity.isRated) {
            try {
                // A missing key yields 0, which leads to the dialog branch. If the read throws,
                // the earlier static readCount is used.
                MainActivity.readCount = activity.getSharedPreferences("ReadCount", 0).getInt("ReadCount", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int count = MainActivity.readCount;
            // Show the rate dialog on the first reading and again every third one.
            if (count != 0 && count < 3) {
                try {
                    MainActivity.readCountEditor = activity.getSharedPreferences("ReadCount", 0).edit();
                    MainActivity.readCountEditor.putInt("ReadCount", MainActivity.readCount + 1);
                    MainActivity.readCountEditor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Trace: a stored 3 shows the dialog and writes 1. The next two runs write 2 and
                // then 3 without a dialog.
                new RateDialog(activity, R.style.rate_style).show();
                try {
                    MainActivity.readCountEditor = activity.getSharedPreferences("ReadCount", 0).edit();
                    MainActivity.readCountEditor.putInt("ReadCount", 1);
                    MainActivity.readCountEditor.apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
