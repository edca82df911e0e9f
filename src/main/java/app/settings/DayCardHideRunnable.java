/*
 * Hides the day card loading view. Unless the user has rated, it then steps the same ReadCount
 * counter as the result screen runnables: the stored count decides whether RateDialog shows, after
 * which the count is incremented or reset to 1. The value is mirrored in MainActivity's static
 * readCount, and each preference access is wrapped so failures only print a stack trace.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.DayCardActivity;

import app.dialog.RateDialog;

public class DayCardHideRunnable implements Runnable {
    public final DayCardActivity activity;

    public DayCardHideRunnable(DayCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingParent.setVisibility(View.GONE);
        if (!MainActivity.isRated) {
            try {
                // A missing key yields 0, which takes the dialog branch. If the read throws, the
                // previous static readCount is used instead.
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
                // Trace: a count of 3 lands here, shows the dialog and stores 1. A count of 1
                // skips the dialog and stores 2.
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
