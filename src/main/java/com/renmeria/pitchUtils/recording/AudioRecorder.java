/*
 * Reads 16-bit mono microphone audio at 44.1 kHz in frames of 4096 samples, skips quiet frames,
 * and estimates each remaining frame's fundamental frequency with YIN. It reports the pitch, note
 * name and level to the listener. All state is static: init stores the listener and sets the
 * recording flag, startRecording loops on the calling thread until stopRecording clears that flag,
 * and reset marks the frame being read for discarding. The flags are volatile because other
 * threads write them while the loop reads them.
 */
package com.renmeria.pitchUtils.recording;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.renmeria.pitchUtils.detection.PitchListener;

/**
 * 从麦克风录音并用YIN算法检测基频。init之后在工作线程上调用startRecording，它一直阻塞到stopRecording。
 */
public class AudioRecorder {
    private static final int SAMPLE_RATE = 44100;
    /**
     * 每帧采样数（约93ms）；YIN最多看半帧的周期，最低约21Hz，够低音贝斯E1(41Hz)
     */
    private static final int FRAME_SIZE = 4096;
    private static final double YIN_THRESHOLD = 0.15;
    /**
     * 低于此音量的帧当作静音，不检测
     */
    private static final double MIN_VOLUME_DB = -50;
    private static final String[] NOTE_NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

    private static PitchListener listener;
    private static volatile boolean recording = false;
    private static volatile boolean discardFrame = false;

    public static void init(PitchListener pitchListener) {
        listener = pitchListener;
        recording = true;
    }

    public static void startRecording() {
        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The buffer size is in bytes. FRAME_SIZE * 2 bytes hold one whole frame of 16-bit
        // samples, raised to the platform minimum if that is larger.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, FRAME_SIZE * 2));
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            return;
        }
        short[] frame = new short[FRAME_SIZE];
        float[] samples = new float[FRAME_SIZE];
        audioRecord.startRecording();
        try {
            // init must have set recording to true first; otherwise the loop exits at once and the
            // recorder is stopped and released.
            while (recording) {
                int read = 0;
                while (recording && read < FRAME_SIZE) {
                    // read may return fewer samples than requested, so reads repeat at an offset
                    // until the frame is full. A negative value is an error code and ends
                    // recording; the finally block still releases the recorder.
                    int count = audioRecord.read(frame, read, FRAME_SIZE - read);
                    if (count < 0) {
                        return;
                    }
                    read += count;
                }
                // Samples heard before reset (e.g. a reference tone) are dropped.
                if (read < FRAME_SIZE || discardFrame) {
                    // A partial frame only occurs when stop arrives during a read. Clearing the
                    // flag here means each reset discards exactly one frame.
                    discardFrame = false;
                    continue;
                }
                for (int i = 0; i < FRAME_SIZE; i++) {
                    samples[i] = frame[i] / 32768f;
                }
                processFrame(samples);
            }
        } finally {
            audioRecord.stop();
            audioRecord.release();
        }
    }

    public static void stopRecording() {
        recording = false;
    }

    /**
     * 丢弃正在录的这一帧，从新的采样重新检测
     */
    public static void reset() {
        discardFrame = true;
    }

    private static void processFrame(float[] samples) {
        double sum = 0;
        for (float s : samples) {
            sum += s * s;
        }
        // Mean square of the samples in decibels relative to full scale. A sine of amplitude 0.01
        // gives 5e-5, about -43 dB, so it is analysed; pure silence gives -120 dB from the 1e-12
        // floor instead of log of zero.
        double volume = 10 * Math.log10(sum / samples.length + 1e-12);
        if (volume < MIN_VOLUME_DB) {
            return;
        }
        double pitch = detectPitch(samples);
        // Copied to a local so that the null check and the call use the same listener, even if
        // init runs at the same time.
        PitchListener pitchListener = listener;
        if (pitch > 0 && pitchListener != null) {
            pitchListener.onPitchDetected(noteName(pitch), volume, pitch);
        }
    }

    /**
     * YIN：差分函数、累积均值归一化、绝对阈值取第一个谷、抛物线插值。没有周期时返回-1
     */
    private static double detectPitch(float[] samples) {
        int half = samples.length / 2;
        float[] diff = new float[half];
        // Difference function over the first half of the frame. j + tau stays below the frame
        // length because both values are under half.
        for (int tau = 1; tau < half; tau++) {
            float d = 0;
            for (int j = 0; j < half; j++) {
                float delta = samples[j] - samples[j + tau];
                d += delta * delta;
            }
            diff[tau] = d;
        }
        diff[0] = 1;
        float runningSum = 0;
        for (int tau = 1; tau < half; tau++) {
            runningSum += diff[tau];
            // Each difference is scaled by tau over the running sum of differences up to tau. A
            // zero sum, as from a constant signal, maps to 1, so no lag passes the threshold and
            // the result is -1.
            diff[tau] = runningSum == 0 ? 1 : diff[tau] * tau / runningSum;
        }
        // The search starts at lag 2 so that the interpolation below always has a computed tau - 1
        // entry.
        int tau = 2;
        while (tau < half && diff[tau] >= YIN_THRESHOLD) {
            tau++;
        }
        if (tau >= half) {
            return -1;
        }
        while (tau + 1 < half && diff[tau + 1] < diff[tau]) {
            tau++;
        }
        double betterTau = tau;
        if (tau + 1 < half) {
            float s0 = diff[tau - 1], s1 = diff[tau], s2 = diff[tau + 1];
            float denominator = s0 + s2 - 2 * s1;
            if (denominator != 0) {
                // Fits a parabola through the three points. With tau 100 and values 0.10, 0.05 and
                // 0.08, the denominator is 0.08 and the offset 0.125, so betterTau is 100.125 and
                // the pitch is about 440.45 Hz.
                betterTau = tau + (s0 - s2) / (2 * denominator);
            }
        }
        return SAMPLE_RATE / betterTau;
    }

    private static String noteName(double pitch) {
        // Converts to a MIDI number with 440 Hz as 69 and 12 semitones per octave. 440 Hz gives
        // 69, which is index 9 ("A") in octave 69 / 12 - 1 = 4, so "A4"; 261.6 Hz gives 60, which
        // is "C4".
        int midi = (int) Math.round(69 + 12 * Math.log(pitch / 440.0) / Math.log(2));
        return NOTE_NAMES[midi % 12] + (midi / 12 - 1);
    }
}
