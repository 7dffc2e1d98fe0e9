/*
 * Returns the path of the export folder under AppDirs.rootDir; mkdirs runs on every call and does
 * nothing when the folder already exists.
 */
package com.valsavia.anjila.wechat;

import java.io.File;

/**
 * Where exported copies go (created on first use).
 */
public class StoragePaths {

    public static String getExportDirectory() {
        File dir = new File(AppDirs.rootDir, "export");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
