/*
 * Type is the lower-case extension without a dot; isImage and isVideo add the dot back before
 * asking the shared FileTypeFilter, so pass "jpg", not ".jpg".
 */
package com.valsavia.anjila.wechat;

/**
 * A file's type (its lower-case extension) and whether that type is an image or a video.
 */
public class FileTypeUtils {

    public static String getFileType(String path) {
        return FileUtils.getFileExtension(path);
    }

    public static boolean isImage(String type) {
        return FileTypeFilter.getInstance().isImage("." + type);
    }

    public static boolean isVideo(String type) {
        return FileTypeFilter.getInstance().isVideo("." + type);
    }
}
