// Stand-in for the SweetAlert dialog library: a plain dialog with an image, title, content and
// confirm/cancel buttons (ids confirm_button, cancel_button) that calls its click listener.
package com.cazaea.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavia.anjila.wechat.R;

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;

    private final ImageView image;
    private final TextView title;
    private final TextView content;
    private final Button confirm;
    private final Button cancel;
    private OnSweetClickListener confirmListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    /**
     * The alertType argument is ignored in this stub, while the library uses it to show a matching
     * icon and animation for error, success or warning.
     */
    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(context);
        image.setVisibility(View.GONE);
        root.addView(image);
        title = new TextView(context);
        root.addView(title);
        content = new TextView(context);
        root.addView(content);
        cancel = new Button(context);
        cancel.setId(R.id.cancel_button);
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        confirm = new Button(context);
        confirm.setId(R.id.confirm_button);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancel.setText(text);
        cancel.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCustomImage(int drawableId) {
        image.setImageResource(drawableId);
        image.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Dismisses at once in this stub, unlike the library, which plays a closing animation first.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
