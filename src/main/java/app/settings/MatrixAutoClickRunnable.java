/*
 * Simulates a tap on the first child of MatrixActivity's static openCardList. It does nothing when
 * the list or its first child is null.
 */
package app.settings;

import android.view.View;

import com.obneren.tarotread_tarotcard_application.activity.MatrixActivity;

public class MatrixAutoClickRunnable implements Runnable {
    @Override
    public void run() {
        if (MatrixActivity.openCardList != null) {
            View view = MatrixActivity.openCardList.getChildAt(0);
            if (view != null) {
                view.performClick();
            }
        }
    }
}
