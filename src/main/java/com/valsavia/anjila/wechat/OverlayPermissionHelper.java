/*
 * Checks the draw-over-other-apps permission, which Settings.canDrawOverlays reports from Android
 * 6 on.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class OverlayPermissionHelper {

    /**
     * Whether the app may draw over other apps; always true before Android 6.
     */
    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
