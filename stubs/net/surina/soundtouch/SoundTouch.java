// Stand-in for the SoundTouch JNI library (net.surina.soundtouch): plain Java, see below.
package net.surina.soundtouch;

import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stands in for the SoundTouch JNI library (net.surina.soundtouch): a plain Java version of what
 * SoundTouchThread asks of it. Tempo, rate and pitch (in semitones) are applied to a mono 16-bit
 * PCM WAV file. As in SoundTouch, a time stretch carries tempo / pitch and a resampling carries
 * rate * pitch, so pitch keeps the length and tempo and rate change it.
 */
public class SoundTouch {
    private float tempo = 1f;
    private float rate = 1f;
    private float pitch = 1f;

    /** Sets the tempo ratio. */
    public void setTempo(float tempo) {
        this.tempo = tempo;
    }

    /** Sets the rate ratio. */
    public void setRate(float rate) {
        this.rate = rate;
    }

    /** Sets the pitch change in semitones. */
    public void setPitchSemiTones(float semitones) {
        pitch = (float) Math.pow(2, semitones / 12.0);
    }

    /** Processes the WAV file inputPath into outputPath at sampleRate; returns 0 on success, -1 on failure. */
    public int processFile(String inputPath, int sampleRate, String outputPath) {
        try {
            short[] out = resample(stretch(readWav(inputPath), tempo / pitch), rate * pitch);
            writeWav(outputPath, out, sampleRate);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    // Overlap-add of Hann windows, reading at tempo times the speed it writes. Each window is
    // shifted (up to 256 samples) to where it best continues the previous one, so waves stay in phase.
    private static short[] stretch(short[] in, float tempo) {
        final int win = 1024;
        final int hop = win / 2;
        int outLen = (int) (in.length / tempo);
        float[] acc = new float[outLen + win];
        int prev = -1;
        for (int o = 0; o < outLen; o += hop) {
            int i = (int) (o * tempo);
            if (prev >= 0 && prev + win <= in.length) {
                int nominal = i;
                double bestScore = Double.NEGATIVE_INFINITY;
                for (int d = -256; d <= 256; d += 2) {
                    int c = nominal + d;
                    if (c < 0 || c + hop > in.length) {
                        continue;
                    }
                    double score = 0;
                    for (int n = 0; n < hop; n += 4) {
                        score += in[c + n] * in[prev + hop + n];
                    }
                    if (score > bestScore) {
                        bestScore = score;
                        i = c;
                    }
                }
            }
            for (int n = 0; n < win && i + n < in.length; n++) {
                acc[o + n] += in[i + n] * (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * n / win));
            }
            prev = i;
        }
        short[] out = new short[outLen];
        for (int n = 0; n < outLen; n++) {
            out[n] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(acc[n])));
        }
        return out;
    }

    // Linear interpolation: plays the samples rate times faster.
    private static short[] resample(short[] in, float rate) {
        short[] out = new short[(int) (in.length / rate)];
        for (int n = 0; n < out.length; n++) {
            double x = n * rate;
            int i = (int) x;
            int next = i + 1 < in.length ? in[i + 1] : in[i];
            out[n] = (short) Math.round(in[i] + (next - in[i]) * (x - i));
        }
        return out;
    }

    /**
     * The fmt chunk is never read, so data is taken as mono 16-bit samples whatever the header
     * says, while SoundTouch reads the channel count and sample width from the header.
     */
    private static short[] readWav(String path) throws Exception {
        byte[] bytes;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            bytes = new byte[(int) file.length()];
            file.readFully(bytes);
        }
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int pos = 12;
        while (b.getInt(pos) != 0x61746164) { // "data"
            pos += 8 + b.getInt(pos + 4);
        }
        short[] samples = new short[Math.min(b.getInt(pos + 4), bytes.length - pos - 8) / 2];
        b.position(pos + 8);
        b.asShortBuffer().get(samples);
        return samples;
    }

    private static void writeWav(String path, short[] samples, int sampleRate) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(44 + samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x46464952).putInt(36 + samples.length * 2).putInt(0x45564157) // "RIFF", size, "WAVE"
                .putInt(0x20746d66).putInt(16).putShort((short) 1).putShort((short) 1) // "fmt ", PCM, mono
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16)
                .putInt(0x61746164).putInt(samples.length * 2); // "data", size
        b.asShortBuffer().put(samples);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(b.array());
        }
    }
}
