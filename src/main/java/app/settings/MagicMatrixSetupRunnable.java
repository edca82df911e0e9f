/*
 * Completes the magic matrix setup on screen. It posts a ShowInterstitialEvent, then replaces the
 * progress view with the done icon, text and button. While the host activity is alive, it loads
 * the chosen background asset into bgNow with Glide and posts an IndexHolder carrying the index.
 * Finally the done button is wired to hide completeParent when tapped.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obneren.tarotread_tarotcard_application.R;
import com.obneren.tarotread_tarotcard_application.activity.MagicMatrixActivity;

import app.model.IndexHolder;
import app.model.ShowInterstitialEvent;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;

public class MagicMatrixSetupRunnable implements Runnable {
    public final MagicMatrixActivity activity;
    public final int index;

    public MagicMatrixSetupRunnable(MagicMatrixActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // This event is posted on every run, because this class does no AppApplication.isPro
        // check.
        EventBus.getDefault().post(new ShowInterstitialEvent(1));
        activity.setCompleteIcon.setVisibility(View.VISIBLE);
        String str = activity.getResources().getString(R.string.set_magic_circle_done);
        activity.settingText.setText(str);
        activity.gifProgress.setVisibility(View.INVISIBLE);
        activity.settingDone.setVisibility(View.VISIBLE);
        Context context = activity.context;
        if (context != null) {
            // Assumes context is an Activity. Any other Context type throws
            // ClassCastException here.
            Activity host = (Activity) context;
            // Only load the background while the host activity is still alive.
            if (!host.isFinishing() && !host.isDestroyed() && !host.isFinishing()) {
                // For index 3 the path points to bg/3.png in the app's bundled assets folder.
                String path = "file:///android_asset/bg/" + index + ".png";
                Glide.with(context).load(path).into(activity.bgNow);
                IndexHolder holder = new IndexHolder(index);
                // This is posted only when the background load was started, so a finished,
                // destroyed or null host posts no IndexHolder.
                EventBus.getDefault().post(holder);
            }
        }
        // A fresh listener replaces any earlier one on settingDone each time this runs.
        activity.settingDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.completeParent.setVisibility(View.GONE);
            }
        });
    }
}
