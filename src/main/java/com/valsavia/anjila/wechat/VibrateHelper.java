/*
 * Takes the Vibrator from the context that AppContextHolder provides, so callers need no Context;
 * millis is the duration.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.os.Vibrator;

/**
 * A short vibration.
 */
public class VibrateHelper {

    public static void vibrate(long millis) {
        Vibrator vibrator = (Vibrator) AppContextHolder.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millis);
    }
}
