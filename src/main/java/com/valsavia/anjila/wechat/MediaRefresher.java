/*
 * Hands one path to MediaScannerConnection with no MIME type and no completion callback, so the
 * call returns at once while the scan runs asynchronously.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to index a new or changed file, so other apps see it.
 */
public class MediaRefresher {

    public static void refresh(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
