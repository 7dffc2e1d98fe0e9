/*
 * Both paths are fixed when the class loads; recordPath is built from rootDir at that moment, so
 * changing rootDir afterwards leaves it unchanged.
 */
package com.valsavia.anjila.wechat;

import android.os.Environment;

/**
 * The app's folder on shared storage and the file of the last recording.
 */
public class AppDirs {

    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/voicechange";

    public static String recordPath = rootDir + "/record.wav";
}
