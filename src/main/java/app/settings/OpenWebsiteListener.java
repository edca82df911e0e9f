package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.SetActivity;

public class OpenWebsiteListener implements View.OnClickListener {
    public final SetActivity activity;

    public OpenWebsiteListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent names one browser activity. If that activity is missing, startActivity
        // throws, the catch only logs it, and the click does nothing.
        try {
            Intent it = new Intent("android.intent.action.VIEW", Uri.parse("https://app-homepage.example/"));
            it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            activity.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
