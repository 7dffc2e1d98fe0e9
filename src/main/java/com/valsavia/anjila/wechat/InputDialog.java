/*
 * Builds an AlertDialog around one single-line EditText. The positive button's listener is
 * replaced after show, so a tap no longer closes the dialog on its own; the callback gets the
 * dialog and calls dismiss when the input is acceptable. The negative button keeps the default
 * close.
 */
package com.valsavia.anjila.wechat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/** A one-line text input dialog. ok hands the text to the callback, which decides whether to dismiss. */
public class InputDialog extends AlertDialog {
    private final EditText editText;
    private final InputCallback callback;

    public interface InputCallback {
        void onInput(InputDialog dialog, String text);
    }

    public InputDialog(Context context, String title, String hint, String ok, String cancel, InputCallback callback) {
        this(context, title, hint, null, ok, cancel, callback);
    }

    public InputDialog(Context context, String title, String hint, String defaultText, String ok, String cancel,
                       InputCallback callback) {
        super(context);
        this.callback = callback;
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setHint(hint);
        if (defaultText != null) {
            editText.setText(defaultText);
            // The cursor goes after the default text so typing appends to it.
            editText.setSelection(defaultText.length());
        }
        setTitle(title);
        setView(editText);
        // A null listener still closes the dialog on tap; for the positive button show replaces
        // that.
        setButton(BUTTON_POSITIVE, ok, (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEGATIVE, cancel, (DialogInterface.OnClickListener) null);
    }

    @Override
    public void show() {
        super.show();
        // getButton returns the button only once the dialog is created, which super.show does; the
        // view listener set here replaces the closing handler.
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is passed as typed, possibly empty and untrimmed.
                callback.onInput(InputDialog.this, editText.getText().toString());
            }
        });
    }
}
