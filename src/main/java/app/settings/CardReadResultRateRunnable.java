/*
 * Swaps the result screen from its loading view to its info view. Unless the user has already
 * rated, it then advances a counter kept under the ReadCount preference, and that counter decides
 * when RateDialog appears. The value is mirrored in MainActivity's static readCount. Each
 * preference access has its own try block, so a failure only prints a stack trace.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.CardReadResultActivity;

import app.dialog.RateDialog;

public class CardReadResultRateRunnable implements Runnable {
    public final CardReadResultActivity activity;

    public CardReadResultRateRunnable(CardReadResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingParent.setVisibility(View.GONE);
        activity.infoParent.setVisibility(View.VISIBLE);
        if (!MainActivity.isRated) {
            try {
                // Mode 0 is Context.MODE_PRIVATE, and a missing key yields 0. If this read throws,
                // readCount keeps the value from an earlier run, and that value drives the branch
                // below.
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
                // Trace: a stored 0 shows the dialog and writes 1, then 1 becomes 2 and 2 becomes
                // 3. A stored 3 shows the dialog again and writes 1.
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
