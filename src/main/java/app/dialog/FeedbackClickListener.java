/*
 * Handles the feedback button of the rating dialog. On a click it posts a FlagHolder carrying true
 * on the EventBus, then builds an email send intent with recipient, subject and body filled in,
 * and opens it through a chooser started from the context the RateDialog kept.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import app.model.FlagHolder;
import org.greenrobot.eventbus.EventBus;

//action feedback
public class FeedbackClickListener implements View.OnClickListener {
    public final RateDialog dialog;
    public FeedbackClickListener(RateDialog dialog) { this.dialog = dialog; }

    @Override public void onClick(View v) {
        try {
            // The event is posted first, so it goes out even if building or launching the chooser
            // below throws.
            EventBus.getDefault().post(new FlagHolder(true));
            Intent emailIntent =new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL,new String[]{"feedback@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT,"Suggestion for Tarot read");
            emailIntent.putExtra(Intent.EXTRA_TEXT,"Please input your suggestions and we will listen carefully!");
            Intent chooser = Intent.createChooser(emailIntent,"Select email application.");
            // Launches from the dialog's stored context rather than the clicked view's.
            dialog.context.startActivity(chooser);
        }catch (Exception e){
            // Any exception from the post or the launch is only printed, and the click otherwise
            // does nothing.
            e.printStackTrace();
        }
    }
}
