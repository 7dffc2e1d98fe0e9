/*
 * Scans fixed folders under the SD card root and turns the files it finds into FileEntity records
 * for one category label. getFilesByType is the only public entry point: it maps the label to one
 * or two private scanners and, on API 24 and above, sorts the combined list newest first. Each
 * scanner passes a root path and a filter lambda to FileUtils.listFiles, then wraps every accepted
 * File in a FileEntity. The only shared state is the cached singleton, which callers reach through
 * getInstance.
 */
package com.valsavia.anjila.wechat;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valvaza.xui.entity.FileEntity;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信目录扫描类
 */
public class WeChatFileScanner {

    /**
     * Cache of the single scanner object; it is filled from SingletonHolder on the first
     * getInstance call.
     */
    private static WeChatFileScanner instance;

    /**
     * Returns the one shared scanner. After the first call the null check skips the lock. On the
     * first call the instance is read from SingletonHolder, whose class initialisation builds the
     * object.
     */
    public static WeChatFileScanner getInstance() {
        if (instance == null) {
            synchronized (WeChatFileScanner.class) {
                if (instance == null) {
                    instance = SingletonHolder.INSTANCE;
                }
            }
        }
        return instance;
    }

    /**
     * Returns the files for a category label, or an empty list for an unrecognised label. The
     * seven labels "全部", "图片", "视频", "音频", "文档", "安装包" and "其它" merge scanCameraFiles and
     * scanMmexportFiles. "全部" passes an empty type, so neither scanner filters by type. The other
     * six pass their own label, which each scanner maps to a FileTypeFilter check. The remaining
     * six labels each call a single scanner with an empty type, so they select by location only.
     */
    public ArrayList<FileEntity> getFilesByType(String type) {
        ArrayList<FileEntity> resultList = new ArrayList<>();
        long start = System.currentTimeMillis();
        // Switching on a String calls hashCode on it, so a null label throws NullPointerException
        // before any scan starts.
        switch (type) {
            case "全部":
                // Camera results come first, then saved-file results. The two scanners read the
                // same two camera folders but keep different name prefixes, so those folders never
                // yield the same file twice.
                resultList.addAll(scanCameraFiles(""));
                resultList.addAll(scanMmexportFiles(""));
                Log.e("mina", "全部数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            case "图片":
                resultList.addAll(scanCameraFiles("图片"));
                resultList.addAll(scanMmexportFiles("图片"));
                Log.e("mina", "图片数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            case "视频":
                resultList.addAll(scanCameraFiles("视频"));
                resultList.addAll(scanMmexportFiles("视频"));
                Log.e("mina", "视频数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            case "音频":
                resultList.addAll(scanCameraFiles("音频"));
                resultList.addAll(scanMmexportFiles("音频"));
                Log.e("mina", "音频数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            case "文档":
                resultList.addAll(scanCameraFiles("文档"));
                resultList.addAll(scanMmexportFiles("文档"));
                Log.e("mina", "文档数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            case "安装包":
                resultList.addAll(scanCameraFiles("安装包"));
                resultList.addAll(scanMmexportFiles("安装包"));
                Log.e("mina", "安装包数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            case "其它":
                resultList.addAll(scanCameraFiles("其它"));
                resultList.addAll(scanMmexportFiles("其它"));
                Log.e("mina", "其它数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            case "聊天":
                // Here the scanner's list replaces the empty list instead of being added to it.
                // That is why resultList is reassigned rather than filled with addAll.
                resultList = scanMicroMsgVideos("");
                Log.e("mina", "聊天数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            case "拍摄":
                resultList = scanCameraFiles("");
                Log.e("mina", "拍摄数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            case "保存":
                resultList = scanMmexportFiles("");
                Log.e("mina", "保存数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            case "朋友圈":
                resultList = scanSnsCache("");
                Log.e("mina", "朋友圈数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            case "表情":
                resultList = scanEmojiCovers("");
                Log.e("mina", "表情数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            case "收藏":
                resultList = scanFavorites("");
                Log.e("mina", "收藏数据：" + resultList.size() + "项------------耗时：" + (System.currentTimeMillis() - start));
                break;
            default:
                // An unknown label returns at once, so it skips both the timing log and the sort.
                return resultList;
        }

        // List.sort is only available from API 24. On older devices the list keeps scan order:
        // folder by folder, in the order FileUtils.listFiles returns the files.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultList.sort(WeChatFileScanner::compareByUpdateTime);
        }

        return resultList;
    }

    /**
     * Orders entities by getOriginUpdateTime, newest first. It compares the two values instead of
     * subtracting them, so very large or negative long times cannot overflow an int result.
     */
    private static int compareByUpdateTime(FileEntity f1, FileEntity f2) {
        long t1 = f1.getOriginUpdateTime();
        long t2 = f2.getOriginUpdateTime();

        if (t1 == t2) {
            return 0;
        } else {
            // Example: t1 = 200 and t2 = 100 gives -1, so f1 (the newer entity) sorts before f2.
            // Equal times give 0, and the stable sort keeps their scan order.
            return t1 < t2 ? 1 : -1;
        }
    }

    /**
     * 视频
     * Android/Data/com.tencent.mm/MicroMsg/用户ID/video/小视频
     */
    private ArrayList<FileEntity> scanMicroMsgVideos(String type) {

        ArrayList<FileEntity> resultList = new ArrayList<>();

        // Walks everything under the MicroMsg data folder and keeps only non-empty files. The
        // filter reads each File, so every accepted entry costs a length check and a parent-path
        // check.
        List<File> files = FileUtils.listFiles(SdCardUtils.getSdCardPath() + "/Android/data/com.tencent.mm/MicroMsg/", file -> {
            if (file.length() == 0) return false;
            // The test matches "video" anywhere in the full parent path string, not just in the
            // last folder name. Any deeper folder under a path containing "video" also qualifies.
            if (!file.getParent().contains("video")) return false;

            // An empty or null type accepts every file that got past the checks above. Each known
            // label maps to one FileTypeFilter method, called with the file's absolute path.
            if (TextUtils.isEmpty(type)) {
                return true;
            } else if (TextUtils.equals(type, "图片")) {
                return FileTypeFilter.getInstance().isImage(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "视频")) {
                return FileTypeFilter.getInstance().isVideo(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "音频")) {
                return FileTypeFilter.getInstance().isAudio(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "文档")) {
                return FileTypeFilter.getInstance().isDocument(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "安装包")) {
                return FileTypeFilter.getInstance().isApk(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "其它")) {
                return FileTypeFilter.getInstance().isOther(file.getAbsolutePath());
            }
            // A non-empty label that matches none of the branches is not rejected: it also accepts
            // every file.
            return true;
        }, true);

        for (File file : files) {
            String absolutePath = file.getAbsolutePath();
            String fileName = FileUtils.getFileName(absolutePath);

            // Every scanner builds its entities with the same TYPE_WECHAT and -1L, -1L arguments. Only the
            // type string at the end differs between them.
            resultList.add(new FileEntity(FileEntity.TYPE_WECHAT,
                    fileName,
                    absolutePath,
                    file.length(),
                    file.lastModified(),
                    file.getParent(),
                    -1L, -1L,
                    FileUtils.getFileType(file)));
        }

        return resultList;
    }

    /**
     * 拍摄
     * Pictures/WeiXin
     * tencent/MicroMsg/WeiXin
     */
    private ArrayList<FileEntity> scanCameraFiles(String type) {
        ArrayList<FileEntity> resultList = new ArrayList<>();
        // First camera root. Only non-empty files whose name starts with "wx_camera_" pass, then
        // the same type ladder decides by label.
        List<File> files = FileUtils.listFiles(SdCardUtils.getSdCardPath() + "/Pictures/WeiXin", file -> {
            if (file.length() == 0) return false;
            if (!file.getName().startsWith("wx_camera_")) return false;

            if (TextUtils.isEmpty(type)) {
                return true;
            } else if (TextUtils.equals(type, "图片")) {
                return FileTypeFilter.getInstance().isImage(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "视频")) {
                return FileTypeFilter.getInstance().isVideo(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "音频")) {
                return FileTypeFilter.getInstance().isAudio(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "文档")) {
                return FileTypeFilter.getInstance().isDocument(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "安装包")) {
                return FileTypeFilter.getInstance().isApk(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "其它")) {
                return FileTypeFilter.getInstance().isOther(file.getAbsolutePath());
            }
            return true;
        }, true);
        // Second camera root, with the same filter. Its results are appended after the first
        // root's, and files reaching both lists are not de-duplicated.
        files.addAll(FileUtils.listFiles(SdCardUtils.getSdCardPath() + "/tencent/MicroMsg/WeiXin", file -> {
            if (file.length() == 0) return false;
            if (!file.getName().startsWith("wx_camera_")) return false;

            if (TextUtils.isEmpty(type)) {
                return true;
            } else if (TextUtils.equals(type, "图片")) {
                return FileTypeFilter.getInstance().isImage(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "视频")) {
                return FileTypeFilter.getInstance().isVideo(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "音频")) {
                return FileTypeFilter.getInstance().isAudio(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "文档")) {
                return FileTypeFilter.getInstance().isDocument(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "安装包")) {
                return FileTypeFilter.getInstance().isApk(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "其它")) {
                return FileTypeFilter.getInstance().isOther(file.getAbsolutePath());
            }
            return true;
        }, true));

        // File length and lastModified are read again here rather than carried over from the
        // filter. A file that changes between the two reads gets its newer values.
        for (File file : files) {
            String absolutePath = file.getAbsolutePath();
            String fileName = FileUtils.getFileName(absolutePath);
            resultList.add(new FileEntity(FileEntity.TYPE_WECHAT,
                    fileName,
                    absolutePath,
                    file.length(),
                    file.lastModified(),
                    file.getParent(),
                    -1L, -1L,
                    FileUtils.getFileType(file)));
        }

        return resultList;
    }

    /**
     * 保存
     * /Pictures/WeiXin
     * /tencent/MicroMsg/WeiXin
     * 关键词：mmexport
     * /Android/data/com.tencent.mm/MicroMsg/Download
     */
    private ArrayList<FileEntity> scanMmexportFiles(String type) {
        ArrayList<FileEntity> resultList = new ArrayList<>();

        // Saved-file scan of the first camera root. The "mmexport" name prefix keeps these results
        // apart from the "wx_camera_" files picked up by scanCameraFiles.
        List<File> files = FileUtils.listFiles(SdCardUtils.getSdCardPath() + "/Pictures/WeiXin", file -> {
            if (file.length() == 0) return false;
            if (!file.getName().startsWith("mmexport")) return false;

            if (TextUtils.isEmpty(type)) {
                return true;
            } else if (TextUtils.equals(type, "图片")) {
                return FileTypeFilter.getInstance().isImage(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "视频")) {
                return FileTypeFilter.getInstance().isVideo(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "音频")) {
                return FileTypeFilter.getInstance().isAudio(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "文档")) {
                return FileTypeFilter.getInstance().isDocument(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "安装包")) {
                return FileTypeFilter.getInstance().isApk(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "其它")) {
                return FileTypeFilter.getInstance().isOther(file.getAbsolutePath());
            }
            return true;
        }, true);

        // Same "mmexport" prefix rule for the second root, appended after the first.
        files.addAll(FileUtils.listFiles(SdCardUtils.getSdCardPath() + "/tencent/MicroMsg/WeiXin", file -> {
            if (file.length() == 0) return false;
            if (!file.getName().startsWith("mmexport")) return false;

            if (TextUtils.isEmpty(type)) {
                return true;
            } else if (TextUtils.equals(type, "图片")) {
                return FileTypeFilter.getInstance().isImage(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "视频")) {
                return FileTypeFilter.getInstance().isVideo(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "音频")) {
                return FileTypeFilter.getInstance().isAudio(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "文档")) {
                return FileTypeFilter.getInstance().isDocument(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "安装包")) {
                return FileTypeFilter.getInstance().isApk(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "其它")) {
                return FileTypeFilter.getInstance().isOther(file.getAbsolutePath());
            }
            return true;
        }, true));

        // The Download folder has no name-prefix rule. Every non-empty file there that passes the
        // type ladder is included, whatever it is called.
        files.addAll(FileUtils.listFiles(SdCardUtils.getSdCardPath() + "/Android/data/com.tencent.mm/MicroMsg/Download", file -> {
            if (file.length() == 0) return false;

            if (TextUtils.isEmpty(type)) {
                return true;
            } else if (TextUtils.equals(type, "图片")) {
                return FileTypeFilter.getInstance().isImage(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "视频")) {
                return FileTypeFilter.getInstance().isVideo(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "音频")) {
                return FileTypeFilter.getInstance().isAudio(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "文档")) {
                return FileTypeFilter.getInstance().isDocument(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "安装包")) {
                return FileTypeFilter.getInstance().isApk(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "其它")) {
                return FileTypeFilter.getInstance().isOther(file.getAbsolutePath());
            }
            return true;
        }, true));

        for (File file : files) {
            String absolutePath = file.getAbsolutePath();
            String fileName = FileUtils.getFileName(absolutePath);
            resultList.add(new FileEntity(FileEntity.TYPE_WECHAT,
                    fileName,
                    absolutePath,
                    file.length(),
                    file.lastModified(),
                    file.getParent(),
                    -1L, -1L,
                    FileUtils.getFileType(file)));
        }

        return resultList;
    }

    /**
     * 朋友圈
     * Android/Data/com.tencent.mm/cache/用户ID/sns/*
     * 关键词：sns   snsb_
     */
    private ArrayList<FileEntity> scanSnsCache(String type) {
        ArrayList<FileEntity> resultList = new ArrayList<>();

        // Keeps non-empty files under a parent path containing "sns" whose names start with
        // "snsb_" or "sight_". Other names are rejected before the type is checked.
        List<File> files = FileUtils.listFiles(SdCardUtils.getSdCardPath() + "/Android/data/com.tencent.mm/cache/", file -> {
            if (file.length() == 0) return false;
            if (!file.getParent().contains("sns")) return false;
            String name = file.getName();
            boolean isJpg = name.startsWith("snsb_");
            boolean isMp4 = name.startsWith("sight_");
            if (!isJpg && !isMp4) {
                return false;
            }

            if (TextUtils.isEmpty(type)) {
                return true;
            } else if (TextUtils.equals(type, "图片")) {
                // "图片" and "视频" are decided by name prefix alone, with no FileTypeFilter call. Any
                // other non-empty label, such as "音频", falls through and accepts both kinds.
                return isJpg;
            } else if (TextUtils.equals(type, "视频")) {
                return isMp4;
            }
            return true;
        }, true);

        for (File file : files) {
            String fileName = FileUtils.getFileName(file.getAbsolutePath());
            // The stored type string comes from the name prefix, not from the file's contents.
            // "snsb_" files become "jpg" and all other accepted files, which by the filter start
            // with "sight_", become "mp4".
            if (file.getName().startsWith("snsb_")) {
                resultList.add(new FileEntity(FileEntity.TYPE_WECHAT,
                        fileName,
                        file.getAbsolutePath(),
                        file.length(),
                        file.lastModified(),
                        file.getParent(),
                        -1L, -1L,
                        "jpg"));
            } else {
                resultList.add(new FileEntity(FileEntity.TYPE_WECHAT,
                        fileName,
                        file.getAbsolutePath(),
                        file.length(),
                        file.lastModified(),
                        file.getParent(),
                        -1L, -1L,
                        "mp4"));
            }
        }

        return resultList;
    }

    /**
     * 表情
     * Android/data/com.tencent.mm/MicroMsg/*\/emoji
     * 关键词：emoji  _cover
     */
    private ArrayList<FileEntity> scanEmojiCovers(String type) {
        ArrayList<FileEntity> resultList = new ArrayList<>();

        // Keeps non-empty files whose name ends with "_cover" and whose parent path contains
        // "emoji". A type label then narrows the set through FileTypeFilter, using the full path.
        List<File> files = FileUtils.listFiles(SdCardUtils.getSdCardPath() + "/Android/data/com.tencent.mm/MicroMsg/", file -> {
            if (file.length() == 0) return false;
            if (!file.getParent().contains("emoji")) return false;
            if (!file.getName().endsWith("_cover")) return false;

            if (TextUtils.isEmpty(type)) {
                return true;
            } else if (TextUtils.equals(type, "图片")) {
                return FileTypeFilter.getInstance().isImage(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "视频")) {
                return FileTypeFilter.getInstance().isVideo(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "音频")) {
                return FileTypeFilter.getInstance().isAudio(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "文档")) {
                return FileTypeFilter.getInstance().isDocument(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "安装包")) {
                return FileTypeFilter.getInstance().isApk(file.getAbsolutePath());
            } else if (TextUtils.equals(type, "其它")) {
                return FileTypeFilter.getInstance().isOther(file.getAbsolutePath());
            }
            return true;
        }, true);

        for (File file : files) {
            String fileName = FileUtils.getFileName(file.getAbsolutePath());
            // Every cover is recorded with the fixed type "jpg" instead of FileUtils.getFileType.
            // This differs from the type check the filter may have applied.
            resultList.add(new FileEntity(FileEntity.TYPE_WECHAT,
                    fileName,
                    file.getAbsolutePath(),
                    file.length(),
                    file.lastModified(),
                    file.getParent(),
                    -1L, -1L,
                    "jpg"));
        }

        return resultList;
    }

    /**
     * 收藏
     * Android/data/com.tencent.mm/MicroMsg/*\/favorite/*
     * 关键词：favorite
     */
    private ArrayList<FileEntity> scanFavorites(String type) {

        ArrayList<FileEntity> resultList = new ArrayList<>();

        // Walks the same MicroMsg root as the video and emoji scans. Here the parent path must
        // contain "favorite", and the filter is written as an anonymous FileFilter instead of a
        // lambda.
        List<File> files = FileUtils.listFiles(SdCardUtils.getSdCardPath() + "/Android/data/com.tencent.mm/MicroMsg/", new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.length() == 0) return false;
                if (!file.getParent().contains("favorite")) return false;
                // Directories and non-media files are rejected here, before the type ladder runs.
                // The explicit isDirectory test matters because File.length for a directory is
                // unspecified, so the zero-length check alone may let folders through.
                if (!file.isDirectory() && FileTypeFilter.getInstance().isMedia(file.getAbsolutePath())) {

                    if (TextUtils.isEmpty(type)) {
                        return true;
                    } else if (TextUtils.equals(type, "图片")) {
                        return FileTypeFilter.getInstance().isImage(file.getAbsolutePath());
                    } else if (TextUtils.equals(type, "视频")) {
                        return FileTypeFilter.getInstance().isVideo(file.getAbsolutePath());
                    } else if (TextUtils.equals(type, "音频")) {
                        return FileTypeFilter.getInstance().isAudio(file.getAbsolutePath());
                    } else if (TextUtils.equals(type, "文档")) {
                        return FileTypeFilter.getInstance().isDocument(file.getAbsolutePath());
                    } else if (TextUtils.equals(type, "安装包")) {
                        return FileTypeFilter.getInstance().isApk(file.getAbsolutePath());
                    } else if (TextUtils.equals(type, "其它")) {
                        return FileTypeFilter.getInstance().isOther(file.getAbsolutePath());
                    }
                    return true;
                }
                // Reached for directories and non-media files, so these are excluded whatever type
                // was requested.
                return false;
            }
        }, true);

        for (File file : files) {
            String absolutePath = file.getAbsolutePath();
            String fileName = FileUtils.getFileName(absolutePath);
            // Unlike the emoji scan, favourites keep the type reported by FileUtils.getFileType. A
            // video saved here is therefore recorded under its own type, not as "jpg".
            resultList.add(new FileEntity(FileEntity.TYPE_WECHAT,
                    fileName,
                    absolutePath,
                    file.length(),
                    file.lastModified(),
                    file.getParent(),
                    -1L, -1L,
                    FileUtils.getFileType(file)));
        }

        return resultList;
    }

    /**
     * Holder class for the scanner. The JVM initialises it on its first use, inside getInstance,
     * and class initialisation runs only once even when several threads arrive together.
     */
    static class SingletonHolder {
        public static final WeChatFileScanner INSTANCE = new WeChatFileScanner();
    }
}
