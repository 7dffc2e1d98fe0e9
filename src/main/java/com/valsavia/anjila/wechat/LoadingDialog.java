/*
 * Builds a title, message and two-button dialog entirely in code, with no layout resource. Callers
 * fill it through setTitle, setMessage and the two button setters, and both setters go through
 * bind. Clicking a shown button dismisses the dialog first and only then runs that button's
 * callback.
 */
package com.valsavia.anjila.wechat;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A reusable dialog with a title, a message and a left and a right button. A button closes the
 * dialog and then calls its callback, if any; a button without text is hidden.
 */
public class LoadingDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;

    public LoadingDialog(Context context) {
        super(context);
        // 16dp in pixels, e.g. 32 at density 2, used for the outer padding and for the space above
        // and below the message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        messageView = new TextView(context);
        messageView.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new Button(context);
        rightButton = new Button(context);
        // Width 0 with weight 1 splits the row evenly between the buttons, and a hidden button
        // leaves the whole width to the other; the right button gets its own copy of these params.
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(leftButton, weight);
        buttons.addView(rightButton, new LinearLayout.LayoutParams(weight));
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Writes into the dialog's own title view without calling super, so the window title stays
     * unset.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setLeftButton(String text, ConfirmCallback callback) {
        bind(leftButton, text, callback);
    }

    public void setRightButton(String text, ConfirmCallback callback) {
        bind(rightButton, text, callback);
    }

    private void bind(Button button, String text, final ConfirmCallback callback) {
        button.setText(text);
        // Until bind runs, a button is visible with no text; a null or empty text hides it, and
        // binding again replaces the previous listener.
        button.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already closed when the callback runs, so the callback may show
                // another dialog.
                dismiss();
                if (callback != null) {
                    callback.onConfirm(v);
                }
            }
        });
    }
}
