package com.valsavia.anjila.wechat;

import android.content.Context;

import com.eldarix.audio.all.AudioHistoryVO;

import java.io.File;

public class AudioHistoryRecorder {

    /**
     * 记录音频历史
     */
    public static void recordHistory(Context context, String path) {
        // The file at path is opened first, then path is added to history.
        FileManager.openFile(new File(path));
        AudioHistoryVO.addHistory(new AudioHistoryVO(path), context);
    }
}
