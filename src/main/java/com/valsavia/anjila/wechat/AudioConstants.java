/*
 * AudioRecorder reads these to open AudioRecord and size its buffer; SAMPLE_RATE also goes into
 * the WAV header.
 */
package com.valsavia.anjila.wechat;

import android.media.AudioFormat;

/**
 * Recording format: mono 16-bit PCM at 44.1 kHz.
 */
public class AudioConstants {

    public static int CHANNELS = AudioFormat.CHANNEL_IN_MONO;

    public static int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    public static int SAMPLE_RATE = 44100;
}
