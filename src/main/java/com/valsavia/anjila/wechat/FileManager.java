/*
 * Routes files to other apps through intents built here and in FileOpener, all launched by start.
 * share wraps a FileProvider content URI in a chooser, and start adds the new-task and read-grant
 * flags and turns a missing handler into a toast. play goes to the app's PlayerManager instead,
 * and any exception from it also becomes a toast.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

/**
 * Hands local files to other apps (open, share) or to the in-app player.
 */
public class FileManager {

    public static void openFile(File file) {
        FileOpener.openFile(file.getPath(), FileUtils.getFileExtension(file.getName()));
    }

    public static void share(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, FileOpener.uri(file));
        start(Intent.createChooser(intent, file.getName()));
    }

    public static void play(File file) {
        try {
            PlayerManager.getInstance(AppContextHolder.getContext()).play(file);
        } catch (Exception e) {
            ToastUtils.showShort("播放失败");
        }
    }

    private static String mimeType(File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(file.getName()));
        // Unknown extensions fall back to an audio type, so such a file is offered to audio apps.
        return type != null ? type : "audio/*";
    }

    static void start(Intent intent) {
        Context context = AppContextHolder.getContext();
        // The context may not be an activity, and startActivity from one needs NEW_TASK; the read
        // grant lets the receiver open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("没有可以打开此文件的应用");
        }
    }
}
