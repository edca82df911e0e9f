/*
 * Opens a chooser of email apps with a prefilled recipient, subject and body so the user can send
 * feedback. Any exception while building or starting the intent is only printed.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SetActivity;

public class SetFeedbackListener implements View.OnClickListener {
    public final SetActivity activity;

    public SetFeedbackListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            String[] recipients = new String[]{"feedback@mail.example"};
            String subject = "Suggestion for -Tarot Read";
            String str = "Please input your suggestions and we will listen carefully!";
            Intent intent = new Intent("android.intent.action.SEND");
            // The message/rfc822 type narrows the handlers offered to apps that compose email
            // messages.
            intent.setType("message/rfc822");
            intent.putExtra("android.intent.extra.EMAIL", recipients);
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", str);
            // createChooser makes the system show its picker on every click instead of reusing a
            // default handler.
            activity.startActivity(Intent.createChooser(intent, "Select email application."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
