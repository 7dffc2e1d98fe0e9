package com.valsavia.anjila.wechat;

import android.content.Context;

import com.eldarix.audio.all.AudioHistoryVO;

import java.io.File;

public class AudioHistoryRecorder {

    /**
     * 记录音频历史
     */
    public static void recordHistory(Context context, String pn) {
        // The file at pn is cleaned first, then pn is added to history.
        FileCleaner.clean(context, new File(pn));
        AudioHistoryVO.addHistory(new AudioHistoryVO(pn), context);
    }
}
