package app.settings;

import android.content.Intent;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SetActivity;

/**
 * Share row handler. It sends the app's store link as plain text through a chooser.
 */
public class ShareClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public ShareClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, link);
            // As in SetFeedbackListener, an exception from starting the chooser is only logged.
            activity.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
