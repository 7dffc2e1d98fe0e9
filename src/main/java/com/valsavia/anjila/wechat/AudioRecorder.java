/*
 * start launches a thread that reads the microphone into the file until stop clears the recording
 * flag, then writes the WAV header and posts to the main thread. There the recorder reports the
 * stop and starts SoundTouchThread, whose message 6 or 9 arrives at the main-looper handler.
 * playPending, set from playAfterChange or by play, decides whether message 6 leads to playOutput.
 * Events from the recording thread reach the listener only through posts to the main looper.
 */
package com.valsavia.anjila.wechat;

import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Hold-to-talk recorder: records the microphone into a 16-bit PCM WAV file at AppDirs.recordPath,
 * then runs SoundTouchThread on it, which writes the changed voice to SoundTouchThread.outputPath.
 * play() changes the last recording again with the current settings and plays the result.
 */
public class AudioRecorder {

    /** ChangeFragment listens to the time, status and stop events, VoiceEffectPanel to start, error and rate. */
    public interface RecordListener {
        /**
         * Every callback has an empty default, so a listener overrides only the events it needs.
         */
        default void onStart() {
        }

        default void onError(String msg) {
        }

        default void setRate(int rate) {
        }

        default void onRecordTime(int seconds) {
        }

        default void onStatus(String status) {
        }

        default void onRecordStopped() {
        }
    }

    private final RecordListener listener;
    private final boolean playAfterChange;
    /**
     * Volatile: stop writes it on the caller's thread, and the recording loop reads it on its own
     * thread.
     */
    private volatile boolean recording;
    /**
     * Says whether the next message 6 should start playOutput; message 9 clears it.
     */
    private boolean playPending;

    /** Receives SoundTouchThread's result: 6 = changed file written, 9 = failed. */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // On failure the pending play is dropped, and the listener gets both an error and the
            // stop event.
            if (msg.what == 9) {
                playPending = false;
                listener.onError("变声失败");
                listener.onRecordStopped();
            } else if (msg.what == 6) {
                listener.onStatus("变声完成");
                if (playPending) {
                    playPending = false;
                    playOutput();
                }
            }
        }
    };

    public AudioRecorder(RecordListener listener) {
        this(listener, false);
    }

    /** With playAfterChange the changed voice is played as soon as a recording has been changed. */
    public AudioRecorder(RecordListener listener, boolean playAfterChange) {
        this.listener = listener;
        this.playAfterChange = playAfterChange;
    }

    public void start() {
        // Set before the thread starts, so a stop called at once is seen by the loop, which then
        // records nothing and writes an empty header.
        recording = true;
        new Thread(this::record).start();
    }

    public void stop() {
        recording = false;
    }

    public void play() {
        // Needs an earlier recording; play only reruns the change with the current settings, and
        // the handler plays the result when message 6 arrives.
        if (!new File(AppDirs.recordPath).exists()) {
            listener.onError("没有录音文件");
            listener.onRecordStopped();
            return;
        }
        playPending = true;
        new SoundTouchThread(handler).start();
    }

    private void record() {
        int rate = AudioConstants.SAMPLE_RATE;
        // Minimum buffer size in bytes for this format; each read uses a buffer of the same size.
        int size = AudioRecord.getMinBufferSize(rate, AudioConstants.CHANNELS, AudioConstants.ENCODING);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioConstants.CHANNELS,
                AudioConstants.ENCODING, size);
        new File(AppDirs.recordPath).getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(AppDirs.recordPath, "rw")) {
            // Cuts any older, longer recording down to 44 bytes and leaves room for the header,
            // which is filled in once the data size is known.
            out.setLength(44);
            out.seek(44);
            audioRecord.startRecording();
            handler.post(() -> {
                listener.onStart();
                listener.setRate(rate);
                listener.onStatus("正在录音");
            });
            byte[] buffer = new byte[size];
            int total = 0;
            int seconds = 0;
            while (recording) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                }
                // 16-bit mono takes two bytes per sample, so one second is rate * 2 = 88200 bytes;
                // once total reaches 176400 the quotient becomes 2, one onRecordTime(2) is posted,
                // and nothing more is posted until the third second.
                if (total / (rate * 2) != seconds) {
                    seconds = total / (rate * 2);
                    // Copied into an effectively final local so the lambda can capture it.
                    int time = seconds;
                    handler.post(() -> listener.onRecordTime(time));
                }
            }
            audioRecord.stop();
            out.seek(0);
            // Rewrites the first 44 bytes with the real sizes now that total is final.
            out.write(wavHeader(total, rate));
        } catch (Exception e) {
            // On failure only onError is posted: no stop event follows, and no change runs.
            recording = false;
            handler.post(() -> listener.onError("录音失败：" + e.getMessage()));
            return;
        } finally {
            // Runs after both the success and the failure path, so the microphone is released
            // either way.
            audioRecord.release();
        }
        handler.post(() -> {
            listener.onRecordStopped();
            // Set on the main thread before SoundTouchThread starts, so the handler sees it when
            // message 6 comes.
            playPending = playAfterChange;
            new SoundTouchThread(handler).start();
        });
    }

    private void playOutput() {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(SoundTouchThread.outputPath);
            player.setOnCompletionListener(mp -> {
                // The player is freed when playback ends, because no field keeps a reference to
                // it.
                mp.release();
                listener.onRecordStopped();
            });
            // prepare is synchronous and runs on the thread that handles message 6, the main
            // looper.
            player.prepare();
            player.start();
        } catch (Exception e) {
            // Any setup error frees the player and reports both an error and the stop event.
            player.release();
            listener.onError("播放失败");
            listener.onRecordStopped();
        }
    }

    // Mono 16-bit PCM
    private static byte[] wavHeader(int dataSize, int rate) {
        // Sizes: the RIFF chunk is 36 + dataSize, the file length minus 8; the byte rate of rate *
        // 2 and the block align of 2 follow from one 16-bit channel. For 88200 data bytes at 44100
        // Hz the header gives 88236 and one second of audio.
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x46464952).putInt(36 + dataSize).putInt(0x45564157) // "RIFF", size, "WAVE"
                .putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) 1) // "fmt ", PCM, mono
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .putInt(0x61746164).putInt(dataSize) // "data", size
                .array();
    }
}
