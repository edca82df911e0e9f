/*
 * Dismisses the first open prompt and stores 1 under the first_open key in the private first_open
 * preferences. The write goes through the editor kept on the activity's prefsEditor field.
 */
package app.settings;

import android.content.Context;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.OpenReadResultActivity;

public class OpenReadFirstOpenListener implements View.OnClickListener {
    public final OpenReadResultActivity activity;

    public OpenReadFirstOpenListener(OpenReadResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.firstOpenPrompt.setVisibility(View.GONE);
        activity.prefsEditor = activity.getSharedPreferences("first_open", Context.MODE_PRIVATE).edit();
        activity.prefsEditor.putInt("first_open", 1);
        // apply writes in the background, so the value is not confirmed on disk when onClick
        // returns.
        activity.prefsEditor.apply();
    }
}
