/*
 * Maps a lowercase file extension to a drawable resource id and reports its category through
 * optional callbacks. iconForThumbnail handles image, video, audio and archive types itself: it
 * notifies ThumbnailCallback for the three media types, returns -1 in place of an icon, and passes
 * every other extension to iconFor with no callback. iconFor covers text, code, web, office, PDF
 * and CHM types and falls back to the generic d9 icon. dispatchType only reports a category to a
 * FileTypeListener and returns nothing, and its extension lists are close to the other two
 * methods' but not identical.
 */
package com.valsavia.anjila.wechat;

import android.text.TextUtils;

public class FileIconMapper {
    /**
     * Matching is exact and case-sensitive. "png" notifies onImage and yields -1, while "PNG"
     * matches no case, reaches iconFor's default and yields d9. A null or empty ext also yields d9
     * without touching the callback, and a null callback just means media types return -1
     * silently.
     */
    public static int iconForThumbnail(String ext, ThumbnailCallback callback) {
        if (TextUtils.isEmpty(ext))
            return R.drawable.d9;
        else {
            switch(ext) {
                case "jpg":
                case "png":
                case "gif":
                case "bmp":
                case "svg":
                case "webp":
                case "jpeg":
                    if(callback!=null)
                        callback.onImage();
                    // -1 stands for no static icon, and it is returned whether or not a callback
                    // was given.
                    return -1;
                case "mp4":
                case "mpeg":
                case "mpg":
                case "avi":
                case "mov":
                case "wmv":
                case "flv":
                case "rmvb":
                    if (callback != null)
                        callback.onVideo();
                    return -1;
                case "m4a":
                case "mp3":
                case "mid":
                case "ogg":
                case "aac":
                case "flac":
                case "wav":
                case "amr":
                case "wma":
                    if(callback!=null)
                        callback.onAudio();
                    return -1;
                // apk gets its own icon and the archive types share one, and neither path calls
                // the callback.
                case "apk":
                    return R.drawable.cy;
                case "zip":
                case "7z":
                case "jar":
                case "rar":
                case "tar":
                case "exe":
                case "cab":
                case "iso":
                    return R.drawable.dc;
                default:
                    // With a null callback, iconFor's notifications never fire from this path, so
                    // "pdf" returns d5 without any callback.
                    return iconFor(ext, null);
            }
        }
    }

    /**
     * ext must be non-null, because a switch on a null String throws NullPointerException.
     * iconForThumbnail screens out null before delegating, but direct callers must do it
     * themselves. Unlisted extensions, media types included, return d9 with no callback.
     */
    public static int iconFor(String ext, FileTypeCallback callback) {
        switch (ext) {
            case "txt":
                if(null!=callback)callback.onText();
                return R.drawable.d8;
            case "c":
            case "cpp":
            case "java":
            case "jsp":
            case "js":
                if(null!=callback)callback.onCode();
                return R.drawable.d0;
            // xml and css report onCode like source files, but they get their own icons, db and
            // d1, instead of d0.
            case "xml":
                if(null!=callback)callback.onCode();
                return R.drawable.db;
            case "css":
                if(null!=callback)callback.onCode();
                return R.drawable.d1;
            case "html":
                if(null!=callback)callback.onHtml();
                return R.drawable.d3;
            case "pdf":
                if(null!=callback)callback.onPdf();
                return R.drawable.d5;
            case "doc":
            case "docx":
            case "wps":
            case "rtf":
                if(null!=callback)callback.onDocument();
                return R.drawable.da;
            case "xls":
            case "xlsx":
            case "et":
            case "csv":
                if(null!=callback)callback.onSpreadsheet();
                return R.drawable.d2;
            case "dps":
            case "ppt":
            case "pptx":
            case "dpt":
                if(null!=callback)callback.onPresentation();
                return R.drawable.d7;
            case "chm":
                if(null!=callback)callback.onChm();
                return R.drawable.cz;
            default:
                return R.drawable.d9;
        }
    }

    /**
     * Does the category lookup alone. A null or empty ext, and any unlisted or upper-case
     * extension, ends in onUnknown. A null listener turns every call into a no-op.
     */
    public static void dispatchType(String ext, FileTypeListener listener) {
        if (TextUtils.isEmpty(ext)) {
            if (listener != null) {
                listener.onUnknown();
            }
            return;
        }
        switch (ext) {
            case "jpg":
            case "png":
            case "gif":
            case "bmp":
            case "svg":
            case "webp":
            case "jpeg":
                if (null != listener) listener.onImage();
                break;

            case "apk":
                if (null != listener) listener.onApk();
                break;

            case "zip":
            case "7z":
            case "jar":
            case "rar":
            case "tar":
            case "exe":
            case "cab":
            case "iso":
                if (null != listener) listener.onArchive();
                break;

            case "m4a":
            case "mp3":
            case "mid":
            case "ogg":
            case "aac":
            case "flac":
            case "wav":
            case "amr":
            case "wma":
            // xmf counts as audio here but not in iconForThumbnail, which sends it through iconFor
            // and gets d9.
            case "xmf":
                if (null != listener) listener.onAudio();
                break;

            case "mp4":
            case "mpeg":
            case "mpg":
            case "avi":
            case "mov":
            case "wmv":
            case "flv":
            case "rmvb":
            // Likewise, "ts" reports onVideo here, while iconForThumbnail("ts") returns d9 without
            // calling onVideo.
            case "ts":
                if (null != listener) listener.onVideo();
                break;

            case "txt":
                if (null != listener) listener.onText();
                break;

            case "c":
            case "jsp":
            case "js":
            case "java":
            case "cpp":
                if (null != listener) listener.onCode();
                break;

            // Unlike iconFor, xml and css get dedicated onXml and onCss callbacks instead of
            // onCode.
            case "xml":
                if (null != listener) listener.onXml();
                break;

            case "css":
                if (null != listener) listener.onCss();
                break;

            case "html":
                if (null != listener) listener.onHtml();
                break;

            case "pdf":
                if (null != listener) listener.onPdf();
                break;

            case "doc":
            case "docx":
            case "wps":
            case "rtf":
                if (null != listener) listener.onDocument();
                break;

            case "xls":
            case "xlsx":
            case "et":
            case "csv":
                if (null != listener) listener.onSpreadsheet();
                break;

            case "dps":
            case "ppt":
            case "pptx":
            case "dpt":
                if (null != listener) listener.onPresentation();
                break;

            case "chm":
                if (null != listener) listener.onChm();
                break;

            default:
                if (null != listener) listener.onUnknown();
        }
    }
}
