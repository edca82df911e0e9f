package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.FlagHolder;
import org.greenrobot.eventbus.EventBus;

//action rate
public class RateButtonListener implements View.OnClickListener {
    public final RateDialog dialog;
    public RateButtonListener(RateDialog dialog) { this.dialog = dialog; }

    /**
     * Marks the app as rated, then opens its store page. As in FeedbackClickListener, a failed
     * start is only logged.
     */
    @Override public void onClick(View v) {
        try {
            EventBus.getDefault().post(new FlagHolder(true));
            Uri uri = Uri.parse("market://details?id=" + dialog.context.getPackageName());
            dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
