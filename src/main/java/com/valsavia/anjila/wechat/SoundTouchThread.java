/*
 * Runs one SoundTouch voice-change pass over the recorded WAV in a background thread and reports
 * the outcome to a Handler. The settings are public static fields, so every instance shares them
 * and they must be set before start(). run() maps them to ratios and a semitone shift, processes
 * AppDirs.recordPath into outputPath, then sends message 6 for a zero result and 9 otherwise.
 */
package com.valsavia.anjila.wechat;

import android.os.Handler;

import java.util.LinkedList;

import net.surina.soundtouch.SoundTouch;

/**
 * 变声线程
 */
public class SoundTouchThread extends Thread {

    /**
     * Built once when the class loads, so every run writes the same file unless a caller assigns a
     * new path.
     */
    public static String outputPath = AppDirs.rootDir + "/" + FileNames.uniqueName() + "_soundtouch" + ".wav";
    public static int processMode = AudioConstants.CHANNELS;
    public static int sampleFormat = AudioConstants.ENCODING;
    public static int pitch = 8;
    public static float rate = 1.0f;
    public static float tempo = 1.0f;
    private volatile boolean stopped = false;
    private LinkedList<byte[]> pendingBuffers = new LinkedList<byte[]>();
    private Handler handler;

    public SoundTouchThread(Handler handler) {
        this.handler = handler;
    }

    /**
     * Maps 15 units to 12 semitones, e.g. 8 -> 6.4 -> 6 and -15 -> -12; both branches compute
     * value * 12 / 15.
     */
    private int toSemitones(int value) {
        int f;
        if (value >= 0) {
            f = (int) Math.round(value / 15.0 * 12);
        } else {
            f = (int) Math.round(value / -15.0 * -12);
        }
        return f;
    }

    /**
     * Positive values scale up to 4x at 80 (40 -> 2.5), negative ones down to 0.6x at -30; the
     * default tempo of 1.0 gives 1.0375, not exactly 1.
     */
    private float toTempoRatio(float value) {
        float f = 0.0f;
        // 将节拍调节值换算为倍数
        if (value > 0) {
            f = (float) (1 + (value / 80.0) * 3);
        } else if (value < 0) {
            f = (float) (1 - (value / -30.0) * 0.4);
        } else {
            f = 1;    // 原速度
        }
        return f;
    }

    /**
     * Same shape as toTempoRatio with 100 -> 4.0 and -40 -> 0.6; the default rate of 1.0 gives
     * 1.03.
     */
    private float toRateRatio(float value) {
        float f = 0.0f;
        // 将速率调节值换算为倍数
        if (value > 0) {
            f = (float) (1 + (value / 100.0) * 3);
        } else if (value < 0) {
            f = (float) (1 - (value / -40.0) * 0.4);
        } else {
            f = 1;    // 原速度
        }
        return f;
    }

    @Override
    public void run() {

        LogUtils.log("变声开始 SoundTouchThread>run begin");

        float formatTempo = toTempoRatio(SoundTouchThread.tempo);
        float formatRate = toRateRatio(SoundTouchThread.rate);
        int formatPitch = toSemitones(SoundTouchThread.pitch);
        LogUtils.log("formatTempo, formatRate, formatPitch",
                "" + SoundTouchThread.tempo + ", " + SoundTouchThread.rate + ", " + SoundTouchThread.pitch,
                formatTempo + ", " + formatRate + ", " + formatPitch);

        SoundTouch st = new SoundTouch();
        st.setTempo(formatTempo);    // 节拍倍数
        st.setRate(formatRate);    // 速率倍数
        st.setPitchSemiTones(formatPitch);  // 半音调节，可以为负数

        int result = st.processFile(AppDirs.recordPath, AudioConstants.SAMPLE_RATE, SoundTouchThread.outputPath);
        if (result == 0) { // 变声成功
            LogUtils.log("变声成功：" + SoundTouchThread.outputPath);
            handler.sendEmptyMessage(6);
        } else {
            handler.sendEmptyMessage(9);
        }

        LogUtils.log("SoundTouchThread>run end");
    }
}
