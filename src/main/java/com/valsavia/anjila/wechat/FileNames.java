/*
 * Supplies names for app-created files and folders: a millisecond time stamp, the fixed recording
 * folder name, and the app label read from the package manager.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names for files and folders the app creates.
 */
public class FileNames {

    /** A time stamp to the millisecond, e.g. "20240131_235959_123". */
    public static String uniqueName() {
        // Locale.US keeps the digits ASCII whatever the device language; two names made within the
        // same millisecond are equal.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** Folder under AppDirs.rootDir for saved voices. */
    public static String recordFolderName() {
        return "record";
    }

    /** The application's label. */
    public static String getAppName() {
        Context context = AppContextHolder.getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
