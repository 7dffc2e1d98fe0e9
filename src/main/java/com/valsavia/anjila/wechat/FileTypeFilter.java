/*
 * Classifies a file name as image, audio, video, document or APK by its extension, using fixed
 * extension lists held in static fields. getInstance fills those lists once under a lock and then
 * returns one shared instance. Every check method reads the lists, so callers must obtain the
 * object through getInstance before checking. Each check gets the extension from
 * FileUtils.getFileExtension and compares it against the lists with exact string equality.
 */
package com.valsavia.anjila.wechat;

import android.text.TextUtils;

import java.util.LinkedList;

public class FileTypeFilter {
    /**
     * Volatile, so a thread that sees a non-null instance outside the lock also sees the lists
     * that were filled before it was published.
     */
    private static volatile FileTypeFilter instance;
    private static LinkedList<String> imageExtensions;
    private static LinkedList<String> audioExtensions;
    private static LinkedList<String> videoExtensions;
    private static LinkedList<String> documentExtensions;
    private static LinkedList<String> apkExtensions;

    public static FileTypeFilter getInstance() {
        // The outer test skips the lock once setup is done, and the inner test stops a thread that
        // waited on the lock from rebuilding the lists.
        if (instance == null) {
            synchronized (FileTypeFilter.class) {
                if (instance == null) {
                    // Runs before the instance is assigned, so no caller can receive an instance
                    // whose lists are still null.
                    initExtensions();
                    instance = InstanceHolder.INSTANCE;
                }
            }
        }
        return instance;
    }

    /**
     * Creates new lists on each call, and it is reached only from inside the locked branch of
     * getInstance.
     */
    private static void initExtensions() {
        // Image file extensions
        imageExtensions = new LinkedList<String>();
        imageExtensions.add("jpg");
        imageExtensions.add("png");
        imageExtensions.add("gif");
        imageExtensions.add("bmp");
        imageExtensions.add("svg");
        imageExtensions.add("webp");
        imageExtensions.add("jpeg");

        // Audio file extensions
        audioExtensions = new LinkedList<String>();
        audioExtensions.add("m4a");
        audioExtensions.add("mp3");
        audioExtensions.add("mid");
        audioExtensions.add("ogg");
        audioExtensions.add("aac");
        audioExtensions.add("flac");
        audioExtensions.add("wav");
        audioExtensions.add("amr");
        audioExtensions.add("wma");

        // Video file extensions
        videoExtensions = new LinkedList<String>();
        videoExtensions.add("mp4");
        videoExtensions.add("mpeg");
        videoExtensions.add("mpg");
        videoExtensions.add("avi");
        videoExtensions.add("mov");
        videoExtensions.add("wmv");
        videoExtensions.add("flv");
        videoExtensions.add("rmvb");

        // Document file extensions
        documentExtensions = new LinkedList<String>();
        documentExtensions.add("txt");
        documentExtensions.add("c");
        documentExtensions.add("cpp");
        documentExtensions.add("java");
        documentExtensions.add("js");
        documentExtensions.add("jsp");
        documentExtensions.add("chm");
        documentExtensions.add("xlsx");
        documentExtensions.add("xls");
        documentExtensions.add("csv");
        documentExtensions.add("et");
        documentExtensions.add("doc");
        documentExtensions.add("docx");
        documentExtensions.add("rtf");
        documentExtensions.add("wps");
        documentExtensions.add("dps");
        documentExtensions.add("dpt");
        documentExtensions.add("ppt");
        documentExtensions.add("pptx");
        documentExtensions.add("html");
        documentExtensions.add("pdf");
        documentExtensions.add("xml");
        documentExtensions.add("css");

        // isOther does not check this list, so a name like "app.apk" makes both isApk and isOther
        // return true.
        apkExtensions = new LinkedList<String>();
        apkExtensions.add("apk");
    }

    public boolean isImage(String filename) {
        String extension = normalizeExtension(filename);
        // TextUtils.isEmpty is true for both null and "", so a name with no extension is never an
        // image.
        if (TextUtils.isEmpty(extension)) return false;
        return imageExtensions.contains(extension);
    }

    public boolean isVideo(String filename) {
        String extension = normalizeExtension(filename);
        if (TextUtils.isEmpty(extension)) return false;
        return videoExtensions.contains(extension);
    }

    public boolean isAudio(String filename) {
        String extension = normalizeExtension(filename);
        if (TextUtils.isEmpty(extension)) return false;
        return audioExtensions.contains(extension);
    }

    public boolean isMedia(String filename) {
        String extension = normalizeExtension(filename);
        if (TextUtils.isEmpty(extension)) return false;
        // Documents and APKs are not media, so "notes.pdf" returns false here.
        return imageExtensions.contains(extension) || audioExtensions.contains(extension) || videoExtensions.contains(extension);
    }

    public boolean isDocument(String filename) {
        String extension = normalizeExtension(filename);
        if (TextUtils.isEmpty(extension)) return false;
        return documentExtensions.contains(extension);
    }

    public boolean isApk(String filename) {
        String extension = normalizeExtension(filename);
        if (TextUtils.isEmpty(extension)) return false;
        return apkExtensions.contains(extension);
    }

    public boolean isOther(String filename) {
        String extension = normalizeExtension(filename);
        // Unlike the other checks, a missing extension counts as other.
        if (TextUtils.isEmpty(extension)) return true;
        if (imageExtensions.contains(extension) || audioExtensions.contains(extension) || videoExtensions.contains(extension)
                || documentExtensions.contains(extension)) {
            return false;
        }
        return true;
    }

    /**
     * Only delegates, so any case folding or dot handling comes from FileUtils.getFileExtension.
     * The lists hold lowercase entries compared with equals, so "PHOTO.JPG" matches only if that
     * helper lowercases.
     */
    private String normalizeExtension(String fileName) {
        return FileUtils.getFileExtension(fileName);
    }

    /**
     * Its static field is created when this class is first loaded, which here happens on the first
     * getInstance call.
     */
    static class InstanceHolder {
        public static final FileTypeFilter INSTANCE = new FileTypeFilter();
    }
}
