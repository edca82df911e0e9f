package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.MatrixActivity;
import com.obneren.tarotread_tarotcard_application.util.AppApplication;

import app.dialog.ReadCountDialog;
import app.matrix.MatrixEntry;
import app.model.ReadingCountEvent;
import org.greenrobot.eventbus.EventBus;

public class MatrixReadClickListener implements View.OnClickListener {
    public final MatrixActivity activity;
    public final MatrixEntry card;

    public MatrixReadClickListener(MatrixActivity activity, MatrixEntry card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // Subscribers skip the daily count check and post no ReadingCountEvent.
        if (AppApplication.isPro) {
            MatrixActivity.startOpenResult(activity, card);
        } else {
            // Non-subscribers have a limited number of readings per day.
            if ((MainActivity.readingCountDay = activity.getSharedPreferences("reading_count_day", 0).getInt("reading_count_day", 0)) > 4) {
                // A stored count above 4 (five or more) blocks the reading. The value read is
                // cached in MainActivity.readingCountDay either way.
                new ReadCountDialog(activity, R.style.rate_style).show();
            } else {
                // The ReadingCountEvent is posted before the result opens. The daily count itself is
                // not written here.
                EventBus.getDefault().post(new ReadingCountEvent(1));
                MatrixActivity.startOpenResult(activity, card);
            }
        }
    }
}
