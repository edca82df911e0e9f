/*
 * Click handler that starts WorkActivity from the held home activity with a bare Intent. It passes
 * no extras and asks for no result back.
 */
package app.tarot.home;

import android.content.Intent;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.activity.WorkActivity;

/**
 * Home work button: opens the work readings.
 */
public class WorkListener implements View.OnClickListener {
    public final MainActivity activity;

    public WorkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, WorkActivity.class));
    }
}
