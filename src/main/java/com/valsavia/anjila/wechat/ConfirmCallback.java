/*
 * A callback for a dialog button tap that receives the tapped view.
 */
package com.valsavia.anjila.wechat;

import android.view.View;

/** A {@link LoadingDialog} button tap; the tapped button is passed in. */
public interface ConfirmCallback {
    void onConfirm(View v);
}
