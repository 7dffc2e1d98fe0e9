/*
 * Starts the Wi-Fi settings screen as a new task, so callers may pass any Context, including the
 * application context instead of an activity.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system Wi-Fi settings.
 */
public class WifiSettingsHelper {

    public static void openWifiSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
