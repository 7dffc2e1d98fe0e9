package com.valsavia.anjila.wechat;

import android.content.Context;

import java.io.File;

/**
 * Runs the "play" action of the file menu before the file goes into play history: the file is
 * opened in a player. The file itself is left as it is.
 */
public class FileCleaner {

    public static void clean(Context context, File file) {
        FileOpener.openFile(file.getAbsolutePath(), FileUtils.getFileType(file));
    }
}
