/*
 * Holds one local file's metadata (type code, name, path, size, modified time, parent name, media
 * duration, album id and document type) and lets it cross Android component boundaries as a
 * Parcelable. Size and duration stay as raw longs. getFileSize and getDuration turn them into
 * display strings on each call, while getUpdateTime formats through TimeFormatter and
 * getOriginUpdateTime returns the raw value. The Parcel constructor and writeToParcel must handle
 * the nine fields in the same order and with the same types, because a Parcel carries no field
 * names.
 */
package com.valvaza.xui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.valsavia.anjila.wechat.TimeFormatter;

import java.util.Locale;

/**
 * 本地文件实体类
 */
public class FileEntity implements Parcelable {

    /**
     * 文件类型
     */
    public static final int TYPE_DEFAULT     = 100;
    /**
     * The type codes run consecutively from 100 (TYPE_DEFAULT) to 109, and the constructor stores
     * whatever int it receives without checking it against them.
     */
    public static final int TYPE_VIDEO       = 101;
    public static final int TYPE_AUDIO       = 102;
    public static final int TYPE_PICTURE     = 103;
    public static final int TYPE_DOCUMENT    = 104;
    public static final int TYPE_ZIP         = 105;
    public static final int TYPE_APPLICATION = 106;
    public static final int TYPE_QQ          = 107;
    public static final int TYPE_WECHAT      = 108;

    public static final int TYPE_DOWNLOAD = 109;

    /**
     * 文件类型
     */
    private int type;
    /**
     * 文件名称
     */
    private String fileName;
    /**
     * 文件完整路径
     */
    private String fullPath;
    /**
     * 文件大小(单位:字节)
     */
    private long fileSize;
    /**
     * 文件更新日期
     */
    private long updateTime;
    /**
     * 该文件的父类名
     */
    private String parentName;
    /**
     * 音频/视频时长
     */
    private long duration;
    /**
     * 媒体文件专辑ID
     */
    private long albumID;
    /**
     * 文档文件的类型
     */
    private String documentType;

    /**
     * Every argument is stored as given with no validation, so null strings and negative sizes
     * pass through; fileSize is treated as bytes by the size formatting.
     */
    public FileEntity(int type, String fileName, String fullPath, long fileSize, long updateTime, String parentName,
                      long duration, long albumID, String documentType) {
        this.type = type;
        this.fileName = fileName;
        this.fullPath = fullPath;
        this.fileSize = fileSize;
        this.updateTime = updateTime;
        this.parentName = parentName;
        this.duration = duration;
        this.albumID = albumID;
        this.documentType = documentType;
    }

    public int getType() {
        return type;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFullPath() {
        return fullPath;
    }

    /**
     * The string is rebuilt on every call from the stored byte count, using the unit steps in
     * getFileSizeStr.
     */
    public String getFileSize() {
        return getFileSizeStr(fileSize);
    }

    public long getOriginUpdateTime() {
        return updateTime;
    }

    public String getUpdateTime() {
        return TimeFormatter.format(updateTime);
    }

    public String getParentName() {
        return parentName;
    }

    public String getDuration() {
        return getDurationFormat(duration);
    }

    public long getAlbumID() {
        return albumID;
    }

    public String getDocumentType() {
        return documentType;
    }

    /**
     * 将文件大小由字节转换为kb/M/G
     */
    public static String getFileSizeStr(long sizeInBytes) {
        // Each branch divides by the largest unit the value reaches and keeps two decimals in the
        // device locale, so the separator may be a comma; for example, 1536 bytes lands in the KB
        // branch and gives 1.50KB. Negative input returns a message string instead of a size.
        if (sizeInBytes < 0) {
            return "shouldn't be less than zero!";
        } else if (sizeInBytes < 1024) {//不到1KB
            return String.format(Locale.getDefault(), "%.2fB", (double) sizeInBytes);
        } else if (sizeInBytes < 1024 * 1024) {//不到1M
            return String.format(Locale.getDefault(), "%.2fKB", (double) sizeInBytes / 1024);
        } else if (sizeInBytes < 1024 * 1024 * 1024) {//不到1G
            return String.format(Locale.getDefault(), "%.2fMB", (double) sizeInBytes / (1024 * 1024));
        } else {//超过1G
            return String.format(Locale.getDefault(), "%.2fGB", (double) sizeInBytes / (1024 * 1024 * 1024));
        }
    }

    /**
     * Treats duration as milliseconds and divides by 1000 first, so any value from 1 to 999 also
     * prints as 00:00. For 3725000 ms: 3725 s gives s = 5 and m = 62, which takes the hour branch
     * as h = 1 and m = 2 and yields 1:02:05. Under an hour, 125000 ms yields 02:05.
     */
    private String getDurationFormat(long duration) {
        if (0 == duration) {
            return "00:00";
        }
        duration /= 1000; //s
        long s = duration % 60;
        long m = duration / 60;
        if (m < 60) {
            return (m > 9 ? m : "0" + m) + ":" + (s > 9 ? s : "0" + s);
        } else {
            long h = m / 60;
            m %= 60;
            // Minutes and seconds below 10 get a leading zero, but hours are printed unpadded.
            return h + ":" + (m > 9 ? m : "0" + m) + ":" + (s > 9 ? s : "0" + s);
        }
    }

    protected FileEntity(Parcel in) {
        type = in.readInt();
        fileName = in.readString();
        fullPath = in.readString();
        fileSize = in.readLong();
        updateTime = in.readLong();
        parentName = in.readString();
        duration = in.readLong();
        albumID = in.readLong();
        documentType = in.readString();
    }

    /**
     * Android's Parcelable machinery looks up this static field to rebuild instances; it delegates
     * to the Parcel constructor and sizes arrays for typed reads.
     */
    public static final Creator<FileEntity> CREATOR = new Creator<FileEntity>() {
        @Override
        public FileEntity createFromParcel(Parcel in) {
            return new FileEntity(in);
        }

        @Override
        public FileEntity[] newArray(int size) {
            return new FileEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that no special contents, such as file descriptors, are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(fileName);
        dest.writeString(fullPath);
        dest.writeLong(fileSize);
        dest.writeLong(updateTime);
        dest.writeString(parentName);
        dest.writeLong(duration);
        dest.writeLong(albumID);
        dest.writeString(documentType);
    }
}
