/*
 * Dialog that inflates the pro layout and wires its close icon to a listener that only dismisses.
 * It wires its free-try text to a listener that posts a ScoreHolder of 0 on the EventBus and then
 * dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.obneren.tarotread_tarotcard_application.R;

public class ProDialog extends Dialog {
    public ImageView closeButton;
    public TextView freeTryButton;

    public ProDialog(Context context) {
        super(context);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_dialog_layout);
        // The view fields are only set here, so they stay null until the dialog is first created.
        closeButton = findViewById(R.id.dailog_close);
        freeTryButton = findViewById(R.id.free_try_btn);

        closeButton.setOnClickListener(new ProDialogCloseListener(this));
        freeTryButton.setOnClickListener(new ProDialogTryListener(this));
    }
}
