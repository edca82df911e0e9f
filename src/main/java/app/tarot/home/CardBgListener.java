/*
 * Click handler that starts MagicMatrixActivity, using the held home activity as both the Intent's
 * context and the starter.
 */
package app.tarot.home;

import android.content.Intent;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.MainActivity;
import com.obneren.tarotread_tarotcard_application.activity.MagicMatrixActivity;

/**
 * Home background button: opens the background picker on the stored background.
 */
public class CardBgListener implements View.OnClickListener {
    public final MainActivity activity;

    public CardBgListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MagicMatrixActivity.class);
        // cardBackground is a static field read at click time, so the picker opens on the value
        // current then, not the value current when this listener was built.
        intent.putExtra("BGTYPE", MainActivity.cardBackground);
        activity.startActivity(intent);
    }
}
