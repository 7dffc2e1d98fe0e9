/*
 * getInfoText builds four newline-ended label lines: the version name from PermissionChecker, the
 * package name, the Android release with its API level, and the manufacturer with the model. The
 * helper only holds the Context passed to getAppInfo, and the text is rebuilt on every call.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.os.Build;

/**
 * App and device facts for support dialogs, one "label: value" line each.
 */
public class AppInfoHelper {

    private final Context context;

    private AppInfoHelper(Context context) {
        this.context = context;
    }

    public static AppInfoHelper getAppInfo(Context context) {
        return new AppInfoHelper(context);
    }

    public String getInfoText() {
        return "应用版本: " + PermissionChecker.getVersionName(context) + "\n"
                + "应用包名: " + context.getPackageName() + "\n"
                + "系统版本: Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "设备型号: " + Build.MANUFACTURER + " " + Build.MODEL + "\n";
    }
}
