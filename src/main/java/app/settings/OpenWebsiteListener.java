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
        // The intent names one browser activity. Where that activity is missing, the site opens
        // in whichever browser the device has.
        try {
            Intent it = new Intent("android.intent.action.VIEW", Uri.parse("https://app-homepage.example/"));
            it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            if (activity.getPackageManager().resolveActivity(it, 0) == null) {
                it.setComponent(null);
            }
            activity.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
