/*
 * Returns the absolute path of the primary shared storage directory.
 */
package com.valsavia.anjila.wechat;

import android.os.Environment;

/**
 * Root of shared storage.
 */
public class SdCardUtils {

    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
