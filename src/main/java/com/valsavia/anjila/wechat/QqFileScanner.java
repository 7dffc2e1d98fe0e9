/*
 * Collects files from fixed folders under the QQ app's data directory on external storage and
 * turns each one into a FileEntity. getFilesByType picks which folder scans to run from a category
 * label, joins their lists, and sorts the result by time when the platform allows it. Each scan
 * hands FileUtils.listFiles a FileFilter that drops zero-length entries and directories, then
 * narrows the files by label through FileTypeFilter checks; an empty label accepts every file that
 * remains. Apart from its single shared instance, the class keeps no state between calls.
 */
package com.valsavia.anjila.wechat;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.valvaza.xui.entity.FileEntity;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class QqFileScanner {

    /**
     * Cached reference to the holder's object. Once it is set, getInstance returns it without
     * taking the lock.
     */
    private static QqFileScanner instance;


    /**
     * Every call returns the same object. The first call copies InstanceHolder.INSTANCE into
     * instance inside the lock, and the holder creates that object the first time it is touched.
     */
    public static QqFileScanner getInstance() {
        if (instance == null) {
            synchronized (QqFileScanner.class) {
                if (instance == null) {
                    instance = QqFileScanner.InstanceHolder.INSTANCE;
                }
            }
        }

        return instance;
    }

    /**
     * Maps a UI label to one or more folder scans. Labels are compared exactly, so a label that
     * differs by even one character falls to the default branch. Each branch logs the item count
     * and the elapsed milliseconds since startTime.
     */
    public ArrayList<FileEntity> getFilesByType(String type) {
        // Starts empty so the default branch and the combining branches have a list to return or
        // add to. The single-folder branches replace it with the scan's own list.
        ArrayList<FileEntity> data = new ArrayList<>();
        // Timing starts here, and each branch logs before the sort below, so the logged
        // milliseconds cover only the scans.
        long startTime = System.currentTimeMillis();

        // Switching on a null String throws NullPointerException, so callers must pass a non-null
        // label.
        switch (type) {
            case "保存":
                // An empty label makes the scan accept every non-empty, non-directory file it
                // lists.
                data = scanRecvFiles("");
                Log.e("mina", "保存数据：" + data.size() + "项" + "------------耗时：" + (System.currentTimeMillis()-startTime));
                break;
            case "表情":
                data = scanFavorites("");
                Log.e("mina", "表情数据：" + data.size() + "项" + "------------耗时：" + (System.currentTimeMillis()-startTime));
                break;
            case "收藏":
                data = scanCollections("");
                Log.e("mina", "收藏数据：" + data.size() + "项" + "------------耗时：" + (System.currentTimeMillis()-startTime));
                break;
            case "聊天":
                // This label runs the short-video scan, which covers the shortvideo and thumb
                // folders, not the chat-picture scan.
                data = scanShortVideos("");
                Log.e("mina", "聊天数据：" + data.size() + "项" + "------------耗时：" + (System.currentTimeMillis()-startTime));
                break;
            case "聊天记录":
                // The chatimg and chatraw folders are reached only through this label, because
                // none of the combining branches below calls scanChatPics.
                data = scanChatPics("");
                Log.e("mina", "聊天记录数据：" + data.size() + "项" + "------------耗时：" + (System.currentTimeMillis()-startTime));
                break;
            case "图片":
                // Category labels pass the same label down to each scan, and each folder applies
                // its own filter. For example, the favorites scan adds nothing for any label
                // except this image one.
                data.addAll(scanRecvFiles("图片"));
                data.addAll(scanFavorites("图片"));
                data.addAll(scanCollections("图片"));
                data.addAll(scanShortVideos("图片"));
                Log.e("mina", "图片数据：" + data.size() + "项" + "------------耗时：" + (System.currentTimeMillis()-startTime));
                break;
            case "视频":
                data.addAll(scanRecvFiles("视频"));
                data.addAll(scanFavorites("视频"));
                data.addAll(scanCollections("视频"));
                data.addAll(scanShortVideos("视频"));
                Log.e("mina", "视频数据：" + data.size() + "项" + "------------耗时：" + (System.currentTimeMillis()-startTime));
                break;
            case "音频":
                data.addAll(scanRecvFiles("音频"));
                data.addAll(scanFavorites("音频"));
                data.addAll(scanCollections("音频"));
                data.addAll(scanShortVideos("音频"));
                Log.e("mina", "音频数据：" + data.size() + "项" + "------------耗时：" + (System.currentTimeMillis()-startTime));
                break;
            case "文档":
                data.addAll(scanRecvFiles("文档"));
                data.addAll(scanFavorites("文档"));
                data.addAll(scanCollections("文档"));
                data.addAll(scanShortVideos("文档"));
                Log.e("mina", "文档数据：" + data.size() + "项"+ "------------耗时：" + (System.currentTimeMillis()-startTime));
                break;
            case "安装包":
                data.addAll(scanRecvFiles("安装包"));
                data.addAll(scanFavorites("安装包"));
                data.addAll(scanCollections("安装包"));
                data.addAll(scanShortVideos("安装包"));
                Log.e("mina", "安装包数据：" + data.size() + "项" + "------------耗时：" + (System.currentTimeMillis()-startTime));
                break;
            case "其它":
                data.addAll(scanRecvFiles("其它"));
                data.addAll(scanFavorites("其它"));
                data.addAll(scanCollections("其它"));
                data.addAll(scanShortVideos("其它"));
                Log.e("mina", "其它数据：" + data.size() + "项" + "------------耗时：" + (System.currentTimeMillis()-startTime));
                break;
            case "全部":
                // Passing an empty label skips the type tests. Collections still keep only files
                // that pass isMedia, and the shortvideo folder still keeps only mp4 names.
                data.addAll(scanRecvFiles(""));
                data.addAll(scanFavorites(""));
                data.addAll(scanCollections(""));
                data.addAll(scanShortVideos(""));
                Log.e("mina", "全部数据：" + data.size() + "项" + "------------耗时：" + (System.currentTimeMillis()-startTime));
                break;
            default:
                // An unknown label returns the empty list at once and skips both the log and the
                // sort.
                return data;
        }

        // List.sort needs API 24 (N). On older devices the list keeps scan order: each folder's
        // files follow the previous folder's, in the order the scans were added above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
           data.sort((o1, o2) -> compareByTime(o1,o2));
        }
        return data;
    }

    // Newest first
    private static int compareByTime(FileEntity o1, FileEntity o2) {
        // The sort key is getOriginUpdateTime, read once per entry.
        final long o1UpdateTime = o1.getOriginUpdateTime();
        final long o2UpdateTime = o2.getOriginUpdateTime();
        // The code compares the two longs directly instead of subtracting them, so a difference
        // too large for an int cannot flip the sign. Example: 5000 against 9000 returns 1, so the
        // 9000 entry is placed ahead.
        if (o1UpdateTime == o2UpdateTime) {
            return 0;
        } else if (o1UpdateTime < o2UpdateTime) {
            return 1;
        } else {
            return -1;
        }
    }

    private ArrayList<FileEntity> scanRecvFiles(final String type) {
        // Scans the received-files folder. The third argument here is false, while the collection,
        // short-video and chat-picture scans pass true.
        List<File> files = FileUtils.listFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv", new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                // Empty files are rejected before any other check, so they never appear under any
                // label.
                if (pathname.length() == 0) return false;
                if (pathname.isDirectory()) {
                    return false;
                }
                // An empty label accepts everything that passed the size and directory checks
                // above.
                if (TextUtils.isEmpty(type)) {
                    return true;
                }

                String filePath = pathname.getAbsolutePath();

                if (TextUtils.equals(type, "图片")) {
                    return FileTypeFilter.getInstance().isImage(filePath);
                } else if (TextUtils.equals(type, "视频")) {
                    return FileTypeFilter.getInstance().isVideo(filePath);
                } else if (TextUtils.equals(type, "音频")) {
                    return FileTypeFilter.getInstance().isAudio(filePath);
                } else if (TextUtils.equals(type, "文档")) {
                    return FileTypeFilter.getInstance().isDocument(filePath);
                } else if (TextUtils.equals(type, "安装包")) {
                    // Reads the path again instead of using filePath; the value passed is the
                    // same.
                    return FileTypeFilter.getInstance().isApk(pathname.getAbsolutePath());
                } else if (TextUtils.equals(type, "其它")) {
                    return FileTypeFilter.getInstance().isOther(filePath);
                } else {
                    // A label outside the six categories matches nothing, so the scan returns an
                    // empty list.
                    return false;
                }
            }
        }, false);

        ArrayList<FileEntity> data = new ArrayList<>();

        for (File file : files) {
            String filePath = file.getAbsolutePath();
            String fileName = FileUtils.getFileName(filePath);
            // Each entry is tagged TYPE_QQ and takes its size, modification time and parent folder
            // from the File. Its type string comes from FileUtils.getFileType.
            data.add(new FileEntity(FileEntity.TYPE_QQ, fileName, filePath, file.length(), file.lastModified(), file.getParent(), -1, -1, FileUtils.getFileType(file)));
        }

        return data;
    }

    private ArrayList<FileEntity> scanFavorites(final String type) {

        List<File> files = FileUtils.listFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/QQ_Favorite", new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.length() == 0) return false;
                if (pathname.isDirectory()) {
                    return false;
                }
                if (TextUtils.isEmpty(type)) {
                    return true;
                }

                // With the image label, every favorite is accepted without checking its extension.
                // Every other non-empty label rejects all favorites.
                if (TextUtils.equals(type, "图片")) {
                    return true;
                }

                return false;
            }

        }, false);

        ArrayList<FileEntity> data = new ArrayList<>();

        for (File file : files) {
            String filePath = file.getAbsolutePath();
            String fileName = FileUtils.getFileName(filePath);
            // The type is fixed to "jpg" for every favorite, whatever its real extension, unlike
            // the other scans, which ask FileUtils.getFileType.
            data.add(new FileEntity(FileEntity.TYPE_QQ, fileName, filePath, file.length(), file.lastModified(), file.getParent(), -1, -1, "jpg"));
        }

        return data;
    }

    private ArrayList<FileEntity> scanCollections(final String type) {
        List<File> files = FileUtils.listFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/QQ_Collection", new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.length() == 0) return false;

                if (pathname.isDirectory()) {
                    return false;
                }
                // This media check runs before the label check. For a non-empty label a file must
                // pass both isMedia and that label's own test; with an empty label only media
                // files are kept.
                if (!FileTypeFilter.getInstance().isMedia(pathname.getAbsolutePath())) {
                    return false;
                }

                if (TextUtils.isEmpty(type)) {
                    return true;
                }

                String filePath = pathname.getAbsolutePath();

                if (TextUtils.equals(type, "图片")) {
                    return FileTypeFilter.getInstance().isImage(filePath);
                } else if (TextUtils.equals(type, "视频")) {
                    return FileTypeFilter.getInstance().isVideo(filePath);
                } else if (TextUtils.equals(type, "音频")) {
                    return FileTypeFilter.getInstance().isAudio(filePath);
                } else if (TextUtils.equals(type, "文档")) {
                    return FileTypeFilter.getInstance().isDocument(filePath);
                } else if (TextUtils.equals(type, "安装包")) {
                    return FileTypeFilter.getInstance().isApk(pathname.getAbsolutePath());
                } else if (TextUtils.equals(type, "其它")) {
                    return FileTypeFilter.getInstance().isOther(filePath);
                } else {
                    return false;
                }
            }
        }, true);

        ArrayList<FileEntity> data = new ArrayList<>();

        // Turns the accepted collection files into entries with the same field layout as the
        // received-files scan.
        for (File file : files) {
            String filePath = file.getAbsolutePath();
            String fileName = FileUtils.getFileName(filePath);
            data.add(new FileEntity(FileEntity.TYPE_QQ, fileName, filePath, file.length(), file.lastModified(), file.getParent(), -1, -1, FileUtils.getFileType(file)));
        }

        return data;
    }

    private ArrayList<FileEntity> scanShortVideos(final String type) {

        List<File> files = FileUtils.listFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo", new FileFilter() {
            @Override
            public boolean accept(File pathname) {

                if (pathname.length() == 0) return false;
                if (pathname.isDirectory()) {
                    return false;
                }

                // Only names ending in mp4 are kept. The suffix test is case-sensitive and has no
                // dot, so a name like clipmp4 passes and clip.MP4 does not. Under a non-empty
                // label these files must also pass that label's FileTypeFilter test, so the image
                // label keeps one only if isImage accepts its path.
                if (!pathname.getName().endsWith("mp4")) return false;

                if (TextUtils.isEmpty(type)) {
                    return true;
                }

                String filePath = pathname.getAbsolutePath();

                if (TextUtils.equals(type, "图片")) {
                    return FileTypeFilter.getInstance().isImage(filePath);
                } else if (TextUtils.equals(type, "视频")) {
                    return FileTypeFilter.getInstance().isVideo(filePath);
                } else if (TextUtils.equals(type, "音频")) {
                    return FileTypeFilter.getInstance().isAudio(filePath);
                } else if (TextUtils.equals(type, "文档")) {
                    return FileTypeFilter.getInstance().isDocument(filePath);
                } else if (TextUtils.equals(type, "安装包")) {
                    return FileTypeFilter.getInstance().isApk(pathname.getAbsolutePath());
                } else if (TextUtils.equals(type, "其它")) {
                    return FileTypeFilter.getInstance().isOther(filePath);
                } else {
                    return false;
                }
            }
        }, true);

        // Files from the thumb folder are added to the same list without the mp4 rule, so only
        // size, directory and label decide whether they are kept.
        files.addAll(FileUtils.listFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/thumb", new FileFilter() {
            @Override
            public boolean accept(File pathname) {

                if (pathname.length() == 0) return false;
                if (pathname.isDirectory()) {
                    return false;
                }

                if (TextUtils.isEmpty(type)) {
                    return true;
                }

                String filePath = pathname.getAbsolutePath();

                if (TextUtils.equals(type, "图片")) {
                    return FileTypeFilter.getInstance().isImage(filePath);
                } else if (TextUtils.equals(type, "视频")) {
                    return FileTypeFilter.getInstance().isVideo(filePath);
                } else if (TextUtils.equals(type, "音频")) {
                    return FileTypeFilter.getInstance().isAudio(filePath);
                } else if (TextUtils.equals(type, "文档")) {
                    return FileTypeFilter.getInstance().isDocument(filePath);
                } else if (TextUtils.equals(type, "安装包")) {
                    return FileTypeFilter.getInstance().isApk(pathname.getAbsolutePath());
                } else if (TextUtils.equals(type, "其它")) {
                    return FileTypeFilter.getInstance().isOther(filePath);
                } else {
                    return false;
                }
            }
        }, true));

        ArrayList<FileEntity> data = new ArrayList<>();
        // Builds entries from both folders in one pass, shortvideo files first and then thumb
        // files, in the order they were listed.
        for (File file : files) {
            String filePath = file.getAbsolutePath();
            String fileName = FileUtils.getFileName(filePath);
            data.add(new FileEntity(FileEntity.TYPE_QQ, fileName, filePath, file.length(), file.lastModified(), file.getParent(), -1, -1, FileUtils.getFileType(file)));
        }

        return data;
    }

    private ArrayList<FileEntity> scanChatPics(final String type) {
        // Scans the chatimg folder with the shared size, directory and label checks and no
        // extension gate.
        List<File> files = FileUtils.listFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/chatpic/chatimg", new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.length() == 0) return false;
                if (pathname.isDirectory()) {
                    return false;
                }
                if (TextUtils.isEmpty(type)) {
                    return true;
                }

                String filePath = pathname.getAbsolutePath();

                if (TextUtils.equals(type, "图片")) {
                    return FileTypeFilter.getInstance().isImage(filePath);
                } else if (TextUtils.equals(type, "视频")) {
                    return FileTypeFilter.getInstance().isVideo(filePath);
                } else if (TextUtils.equals(type, "音频")) {
                    return FileTypeFilter.getInstance().isAudio(filePath);
                } else if (TextUtils.equals(type, "文档")) {
                    return FileTypeFilter.getInstance().isDocument(filePath);
                } else if (TextUtils.equals(type, "安装包")) {
                    return FileTypeFilter.getInstance().isApk(pathname.getAbsolutePath());
                } else if (TextUtils.equals(type, "其它")) {
                    return FileTypeFilter.getInstance().isOther(filePath);
                } else {
                    return false;
                }

            }
        }, true);

        // Files from chatraw are added after those from chatimg under the same filter, so one list
        // covers both folders before conversion.
        files.addAll(FileUtils.listFiles(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/chatpic/chatraw", new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname.length() == 0) return false;
                if (pathname.isDirectory()) {
                    return false;
                }
                if (TextUtils.isEmpty(type)) {
                    return true;
                }

                String filePath = pathname.getAbsolutePath();

                if (TextUtils.equals(type, "图片")) {
                    return FileTypeFilter.getInstance().isImage(filePath);
                } else if (TextUtils.equals(type, "视频")) {
                    return FileTypeFilter.getInstance().isVideo(filePath);
                } else if (TextUtils.equals(type, "音频")) {
                    return FileTypeFilter.getInstance().isAudio(filePath);
                } else if (TextUtils.equals(type, "文档")) {
                    return FileTypeFilter.getInstance().isDocument(filePath);
                } else if (TextUtils.equals(type, "安装包")) {
                    return FileTypeFilter.getInstance().isApk(pathname.getAbsolutePath());
                } else if (TextUtils.equals(type, "其它")) {
                    return FileTypeFilter.getInstance().isOther(filePath);
                } else {
                    return false;
                }

            }
        }, true));

        ArrayList<FileEntity> data = new ArrayList<>();

        // Each accepted chat picture becomes an entry whose type string comes from
        // FileUtils.getFileType, as in the other scans apart from favorites.
        for (File file : files) {
            String filePath = file.getAbsolutePath();
            String fileName = FileUtils.getFileName(filePath);

            data.add(new FileEntity(FileEntity.TYPE_QQ, fileName, filePath, file.length(), file.lastModified(), file.getParent(), -1, -1, FileUtils.getFileType(file)));
        }

        return data;
    }


    /**
     * Holds the single instance. The JVM creates INSTANCE when this nested class is first
     * initialized, which happens on the first getInstance call.
     */
    static class InstanceHolder {
        /**
         * Created exactly once, because class initialization runs once per class loader.
         * getInstance copies this reference rather than building a new scanner.
         */
        public static final QqFileScanner INSTANCE = new QqFileScanner();
    }

}
