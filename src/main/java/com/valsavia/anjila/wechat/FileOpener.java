/*
 * Builds view intents for local files: the extension maps to a MIME type, the file to a
 * FileProvider content URI, and the intent is launched through FileManager.start.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Opens a file in an app that views its type (docType is the extension).
 */
public class FileOpener {

    public static void openFile(String path, String docType) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(docType);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri(new File(path)), mime == null ? "*/*" : mime);
        FileManager.start(intent);
    }

    /** A content URI that other apps may read (file:// URIs are refused from Android 7 on). */
    static Uri uri(File file) {
        Context context = AppContextHolder.getContext();
        // The authority must match the provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
