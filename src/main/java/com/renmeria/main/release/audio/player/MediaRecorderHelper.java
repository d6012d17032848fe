/*
 * Records microphone audio to one fixed record path. While recording, it reports loudness in
 * decibels to an optional listener every 200 ms through a Handler loop. startRecord() and
 * stopRecord() work as a pair: a second start is ignored while a recorder exists, and stop cancels
 * the loop, releases the recorder and returns the elapsed milliseconds.
 */
package com.renmeria.main.release.audio.player;

import android.media.MediaRecorder;
import android.os.Handler;

import com.renmeria.util.FileUtils;
import com.renmeria.util.Logger;

import java.io.File;

public class MediaRecorderHelper {
	/**
	 * 1000 * 60 * 10 = 600000 ms, or ten minutes, which is passed to setMaxDuration.
	 */
	public static final int MAX_DURATION_MS = 1000 * 60 * 10;
    public interface AmplitudeListener {
        void onAmplitude(float db);
    }

	private MediaRecorder recorder;
	private String outputPath;
    private AmplitudeListener amplitudeListener;
    private long startTime;
    private long endTime;

	public MediaRecorderHelper() {
	}

	public MediaRecorderHelper(File outFile) {
		this.outputPath = outFile.getAbsolutePath();
	}

	public String getOutputPath() {
        return outputPath;
    }

	public void startRecord() {
		if (recorder != null) {
			Logger.info("录音功能已经开启,不能重复开启");
			return;
		}
		if (recorder == null) {
			recorder = new MediaRecorder();
		}
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			/* 要求内容输出格式为默认设置 */
			recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			// Any earlier recording at the fixed path is deleted first, so each session overwrites
			// the last. Any path given to the File constructor is replaced here.
			FileUtils.deleteFileOrDir(FileUtils.getAudioRecordPath());
			outputPath = FileUtils.getAudioRecordPath();
			recorder.setOutputFile(outputPath);
			recorder.setMaxDuration(MAX_DURATION_MS);
			recorder.prepare();
			recorder.start();
			startTime = System.currentTimeMillis();
			// Starts the polling loop. Each poll re-posts itself until stopRecord removes the
			// callback or the recorder is null.
			pollAmplitude();
			Logger.info("startTime" + startTime);
		} catch (Exception e) {
            Logger.error("MediaRecorderHelper     startRecord  e.getMessage()= " + e.getMessage());
			recorder.release();
			recorder = null;
		}
	}
	/**
	 * Returns 0 when no recording is active. Otherwise it returns the wall-clock time since
	 * startRecord, measured even when stop() threw.
	 */
	public long stopRecord() {
        handler.removeCallbacks(pollRunnable);
        if (recorder == null) {
			return 0;
		}
		try {
			Logger.info("endTime" + endTime);
			recorder.stop(); // 停止刻录
			recorder.reset(); // 重设
			recorder.release(); // 刻录完成一定要释放资源
			recorder = null;
		} catch (Exception e) {
			Logger.error("MediaRecorderHelper   stopRecord  e= " + e.toString());
			recorder.release();
			recorder = null;
		}
		endTime = System.currentTimeMillis();
		Logger.info("Time" + (endTime - startTime));
		return (endTime - startTime);
	}

	private final Handler handler = new Handler();
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            pollAmplitude();
        }
    };

    private int amplitudeDivisor = 1;
    private int pollIntervalMs = 200;

    private void pollAmplitude() {
        if (recorder == null) {
            return;
        }
        // getMaxAmplitude gives the peak since the previous call, so each poll sees the peak of
        // the last interval. With divisor 1, a peak of 1000 gives 20 * log10(1000) = 60 dB; peaks
        // of 1 or less report 0.
        double amplitude = (double) recorder.getMaxAmplitude() / amplitudeDivisor;
        double db = 0;
        if (amplitude > 1) {
            db = 20 * Math.log10(amplitude);
        }
        if (amplitudeListener != null) {
            amplitudeListener.onAmplitude((float)db);
        }
        Logger.info("分贝值：" + db);
        handler.postDelayed(pollRunnable, pollIntervalMs);
    }

    public void setAmplitudeListener(AmplitudeListener listener) {
        this.amplitudeListener = listener;
    }
}
