/*
 * Path helpers on java.io.File: extension and base name split the name at its last dot, listings
 * walk folders depth-first, and copies stream through one 8 KB buffer. copyFile and listFiles
 * report trouble as false or an empty list rather than throwing. copy is the shared stream loop
 * and also closes the output, which callers of it rely on.
 */
package com.valsavia.anjila.wechat;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * File names, listing, copying, renaming and sizes.
 */
public class FileUtils {

    /** Asked whether an existing destination may be replaced. */
    public interface ConflictCallback {
        boolean onConflict(File dest, File src);
    }

    /** The name after the last '/'. */
    public static String getFileName(String path) {
        // With no '/', lastIndexOf gives -1, so the whole path is returned; a path ending in '/'
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension as written, without the dot; "" when there is none. */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" gives "gz", and ".bashrc" gives "bashrc" because a
        // leading dot is still a dot.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The name without its extension. */
    public static String getBaseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // For ".bashrc" the dot is at 0, so the base name is "".
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The lower-case extension of a name or path, without the dot; "" when there is none. */
    public static String getFileExtension(String fileName) {
        // Wrapping in File strips the folders first, so "a.b/c" gives "" rather than "b/c";
        // Locale.US keeps 'I' from lowering to a dotless i.
        return getExtension(new File(fileName)).toLowerCase(Locale.US);
    }

    /** The type of a file is its lower-case extension. */
    public static String getFileType(File file) {
        return getFileExtension(file.getName());
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /** Renames within the same folder; false if the new name is taken or the rename fails. */
    public static boolean rename(File file, String newName) {
        // A bare name has no parent, and new File(null, newName) then resolves newName against the
        // working directory.
        File dest = new File(file.getParent(), newName);
        // The exists check comes first because renameTo may replace an existing file on some file
        // systems.
        return !dest.exists() && file.renameTo(dest);
    }

    /** Puts the file's path on the clipboard. */
    public static void copyPath(File file) {
        ClipboardHelper.copyText(file.getAbsolutePath());
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    /**
     * The entries below dir that the filter accepts, searching subfolders when recursive
     * (subfolders are searched whether or not the filter accepts them). A missing folder gives an
     * empty list. The list may be added to.
     */
    public static List<File> listFiles(String dir, FileFilter filter, boolean recursive) {
        List<File> result = new ArrayList<>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            // The filter also sees folders themselves, so it decides whether folders appear in the
            // result.
            if (filter.accept(file)) {
                result.add(file);
            }
            if (recursive && file.isDirectory()) {
                // Depth-first: a folder's contents follow right after the folder's own place in
                // the list.
                result.addAll(listFiles(file.getAbsolutePath(), filter, true));
            }
        }
        return result;
    }

    /**
     * Copies src to dst, making dst's folder. An existing dst is replaced only when the callback
     * allows it (no callback: replaced). Returns whether dst now holds the copy.
     */
    public static boolean copyFile(String src, String dst, ConflictCallback callback) {
        File srcFile = new File(src);
        File dstFile = new File(dst);
        // isFile is false for a folder or a missing source, so nothing is created then.
        if (!srcFile.isFile()) {
            return false;
        }
        // The callback is asked only when dst exists; returning true lets the copy overwrite it.
        if (dstFile.exists() && callback != null && !callback.onConflict(dstFile, srcFile)) {
            return false;
        }
        // FileOutputStream does not create folders; the mkdirs result is ignored, and a failure
        // surfaces when the stream opens.
        dstFile.getParentFile().mkdirs();
        // Both streams close on exit; an exception part way leaves whatever was already written in
        // dst.
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(dstFile)) {
            copy(in, out);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Copies the rest of in to out, then closes out (which finishes a cipher stream). */
    static void copy(InputStream in, OutputStream out) throws IOException {
        // read may return fewer bytes than the buffer holds, so only n bytes are written each
        // round.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // After this out is closed, so callers must not write to it; in is left for the caller to
        // close.
        out.close();
    }

    /**
     * A missing file has length 0, so it formats as a zero size rather than failing.
     */
    public static String formatFileSize(File file) {
        return FileSizeUtils.formatSize(file.length());
    }

    public static String getFileSizeText(String path) {
        return formatFileSize(new File(path));
    }
}
