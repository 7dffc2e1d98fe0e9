/*
 * Copies text to the system clipboard as a plain-text clip labelled "text", replacing the previous
 * clip. It uses the application context from AppContextHolder.
 */
package com.valsavia.anjila.wechat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the system clipboard.
 */
public class ClipboardHelper {

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
