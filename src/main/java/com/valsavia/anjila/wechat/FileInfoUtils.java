/*
 * Builds a multi-line Chinese description of a file from its name, absolute path, binary-unit size
 * and modification time. It also deletes files and labels the minimum-size filter from
 * MediaConfig.
 */
package com.valsavia.anjila.wechat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A readable description of local files, their deletion, and the label of the size filter.
 */
public class FileInfoUtils {

    public static String getFileInfo(String path) {
        File file = new File(path);
        // A missing file is no error here: length() and lastModified() return 0, so the text shows
        // a zero size and the epoch time.
        return "名称：" + file.getName()
                + "\n路径：" + file.getAbsolutePath()
                + "\n大小：" + FileSizeUtils.formatSize(file.length())
                + "\n修改时间：" + new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(new Date(file.lastModified()));
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    /**
     * The label of the current size filter, e.g. "≥100.00KB".
     */
    public static CharSequence getFilterSizeText() {
        return "≥" + FileSizeUtils.formatSize(MediaConfig.getMinFileSize());
    }
}
