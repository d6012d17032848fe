/*
 * Records audio and then hands off to MediaPlayActivity. One button drives a three-state machine:
 * a tap in the idle state asks for microphone and storage permission and starts recording once
 * both are held. The button then stays disabled until the timer task has counted readySeconds,
 * after which a tap opens the player; reaching maxSeconds opens it without a tap. A
 * java.util.Timer ticks once a second and updates the elapsed time, the progress bar and the state
 * on the UI thread. Amplitude callbacks scale the wave view and abort the recording after repeated
 * non-positive readings.
 */
package com.renmeria.main.release.audio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.R;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.main.release.audio.player.MediaRecorderHelper;
import com.renmeria.util.DateUtils;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.Logger;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AudioActivity extends BaseToolBarActivity {

    @Bind(R.id.wave_view_wv)
    WaveView waveViewWv;
    @Bind(R.id.time_start_tv)
    TextView timeStartTv;
    @Bind(R.id.time_end_tv)
    TextView timeEndTv;
    @Bind(R.id.progress_bar_pb)
    ProgressBar progressBarPb;
    @Bind(R.id.conter_ibut)
    ImageButton conterIbut;
    private boolean audioPermissionGranted = false;
    private boolean storagePermissionGranted = false;
    /**
     * All three counts are whole seconds: readySeconds ticks must pass before the button can
     * finish the recording, and maxSeconds (300) ticks open the player automatically.
     */
    private int readySeconds = 5, maxSeconds = 5 * 60, elapsedSeconds = 0;
    private long elapsedMillis = 0;
    /**
     * Holds one of the STATE_ constants, and is also used as the index into stateIcons.
     */
    private int recordState = 0;
    private final static int STATE_IDLE = 0, STATE_RECORDING = 1, STATE_FINISHED = 2;
    /**
     * Indexed by state: 0 idle, 1 recording, 2 finished.
     */
    private int[] stateIcons = new int[]{
            R.mipmap.anniu1, R.mipmap.anniu_d, R.mipmap.anniu2,
    };
    private Timer timer;
    private TimerTickTask timerTask;
    MediaRecorderHelper recorder;
    private int errorCount = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.keepScreenOn(getCurrentActivity());
        setContentView(R.layout.audio_activity);
        ButterKnife.bind(this);
        initLeftButton();
        timer = new Timer();
        // The progress bar counts seconds, so its max is 300 and each timer tick advances it by
        // one.
        progressBarPb.setMax(maxSeconds);
        timeEndTv.setText(DateUtils.formatMinutesSeconds(maxSeconds * 1000));
        recorder = new MediaRecorderHelper();
        recorder.setAmplitudeListener(new MediaRecorderHelper.AmplitudeListener() {
            @Override
            public void onAmplitude(float volume) {
                // A reading of zero or below counts as a recording error.
                if (volume <= 0) {
                    countRecordError();
                }
                // boost levels above 40 before scaling the wave
                float scaled = volume > 40 ? volume + (volume - 40) * 3 : volume;
                // Example: a volume of 30 gives a scale of 0.3; 50 becomes 50 + 10 * 3 = 80, a
                // scale of 0.8; 60 becomes 120, a scale of 1.2.
                waveViewWv.setScale(scaled / 100);
            }
        });
    }

    /**
     * The count is never reset, so the sixth non-positive reading aborts, even if those readings
     * were not consecutive.
     */
    public void countRecordError() {
        errorCount++;
        if (errorCount > 5) {
            abortRecording();
        }
    }

    public void abortRecording() {
        stopRecording();
        ToastUtils.showShort("录音失败,请查看是否有录音权限");
        finish();
    }

    /**
     * A TimerTask cannot be scheduled twice, so any earlier task is cancelled and a new one is
     * created. The first tick comes one second after the start, then one per second.
     */
    private void startTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTickTask();
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Only the task is cancelled, so the shared Timer can still take new tasks; the Timer itself
     * is cancelled in onDestroy.
     */
    private void stopTimer() {
        if (timerTask != null)
            timerTask.cancel();
    }

    @OnClick(R.id.conter_ibut)
    public void conterIbut() {
        // While recording, the state matches neither branch, so taps do nothing.
        if (recordState == STATE_IDLE) {
            // Both requests are always made. Each returns whether the permission is already held;
            // any that is missing comes back later through onRequestPermissionsResult.
            audioPermissionGranted = PermissionUtils.requestPermission(getCurrentActivity(), Manifest.permission.RECORD_AUDIO, AppConstants.REQUEST_CODE_RECORD_AUDIO_PERMISSION);
            storagePermissionGranted = PermissionUtils.requestPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, AppConstants.REQUEST_CODE_WRITE_STORAGE_PERMISSION);
            if (audioPermissionGranted && storagePermissionGranted) {
                startRecording();
            }
        } else if (STATE_FINISHED == recordState) {
            openPlayer();
        }
    }


    private void startRecording() {
        recordState = STATE_RECORDING;
        // The button stays disabled until the tick that reaches readySeconds re-enables it.
        conterIbut.setEnabled(false);
        conterIbut.setImageResource(stateIcons[recordState % stateIcons.length]);
        recorder.startRecord();
        waveViewWv.start();
        startTimer();
    }

    /**
     * The recorder is not stopped here; onPause calls stopRecording once this activity leaves the
     * foreground.
     */
    private void openPlayer() {
        IntentNavigator.startActivityOfAndFinish(this, MediaPlayActivity.class);

    }

    /**
     * Shared by onPause, onDestroy and abortRecording. It returns the state, icon, elapsed count
     * and progress bar to idle.
     */
    private void stopRecording() {
        recordState = STATE_IDLE;
        conterIbut.setImageResource(stateIcons[recordState % stateIcons.length]);
        recorder.stopRecord();
        waveViewWv.stop();
        stopTimer();
        elapsedSeconds = 0;
        timeStartTv.setText(DateUtils.formatMinutesSeconds(elapsedSeconds * 1000));
        progressBarPb.setProgress(elapsedSeconds);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen discards the run in progress, so coming back starts again from the
        // idle state.
        this.stopRecording();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.stopRecording();
        // After the Timer is cancelled it cannot schedule tasks again, so this must come last.
        timer.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each grant sets its own flag, and recording starts only if the other flag is already
        // set. When both requests are pending, recording begins on the second grant. A denial only
        // shows a toast and leaves the flag false.
        if (requestCode == AppConstants.REQUEST_CODE_RECORD_AUDIO_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                audioPermissionGranted = true;
                if (audioPermissionGranted && storagePermissionGranted) {
                    startRecording();
                }
            } else {
                ToastUtils.showToast(getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
            }
        } else if (requestCode == AppConstants.REQUEST_CODE_WRITE_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storagePermissionGranted = true;
                if (audioPermissionGranted && storagePermissionGranted) {
                    startRecording();
                }
            } else {
                ToastUtils.showToast(getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public class TimerTickTask extends TimerTask {
        @Override
        public void run() {
            // Timer tasks run on the Timer's own thread, so view and state changes are moved to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        elapsedSeconds++;
                        // On exactly the fifth tick, the button is re-enabled and the state
                        // becomes finished, so the next tap calls openPlayer.
                        if (elapsedSeconds == readySeconds) {
                            conterIbut.setEnabled(true);
                            recordState = STATE_FINISHED;
                            conterIbut.setImageResource(stateIcons[recordState % stateIcons.length]);
                        }
                        // The check runs on every tick from 300 seconds on, so the player opens
                        // even if the user never taps.
                        if (elapsedSeconds >= maxSeconds) {
                            openPlayer();
                        }
                        timeStartTv.setText(DateUtils.formatMinutesSeconds(elapsedSeconds * 1000));
                        progressBarPb.setProgress(elapsedSeconds);
                    } catch (Exception e) {
                        Logger.error("AudioActivity   MyTimerTask  e= " + e);
                    }
                }
            });
        }
    }


}
