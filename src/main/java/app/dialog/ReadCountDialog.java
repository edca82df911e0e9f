/*
 * Themed dialog that shows the reading-count layout. Its close icon only dismisses, while its
 * free-try button posts a ScoreHolder of 0 on the EventBus and then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneren.tarotread_tarotcard_application.R;

public class ReadCountDialog extends Dialog {

    public ImageView closeButton;
    public TextView freeTryButton;

    public ReadCountDialog(Context context, int themeResId) { super(context, themeResId); }
    /**
     * Only delegates to Dialog.dismiss; both listeners close the dialog through here.
     */
    @Override public void dismiss() {
        super.dismiss();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reading_count);
        // Set only in onCreate, so the button fields are null before the dialog is first created.
        closeButton = findViewById(R.id.read_count_close);
        freeTryButton = findViewById(R.id.free_try_btn);
        closeButton.setOnClickListener(new CountDialogCloseListener(this));
        freeTryButton.setOnClickListener(new CountDialogTryListener(this));
    }
}
