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
        Context context = AppContextHolder.getContext();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(docType);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
