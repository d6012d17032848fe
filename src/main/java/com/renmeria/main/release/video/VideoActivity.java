/*
 * Runs the video-recording screen. A tap on the centre button checks audio, storage and camera
 * permissions, shows a three-second countdown, then starts the recorder view and counts elapsed
 * seconds. One Handler carries both timers: message 1 for countdown ticks and message 2 for
 * recording seconds. The state field moves from idle to recording, then to finished once the
 * minimum duration is reached. Tapping again when finished, or reaching the maximum, opens the
 * playback screen with the recorded file and closes this one; pausing, switching camera or
 * destroying resets to idle.
 */
package com.renmeria.main.release.video;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.Widget.MovieRecorderView;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.util.DateUtils;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.FileUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.Logger;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.ToastUtils;

public class VideoActivity extends BaseToolBarActivity {
	/**
	 * The state values also index buttonImages: idle shows anniu1, recording shows anniu_d and
	 * finished shows anniu2.
	 */
	private static final int STATE_IDLE = 0;
	private static final int STATE_RECORDING = 1;
	private static final int STATE_FINISHED = 2;

	private boolean hasAudioPermission = false;
	private boolean hasStoragePermission = false;
	private boolean hasCameraPermission = false;
	/**
	 * These are in seconds: the finish button turns on after 5 s, and recording ends on its own at
	 * 5 * 60 = 300 s.
	 */
	private int minDurationSec = 5;
    private int maxDurationSec = 5 * 60;
    private int elapsedSec = 0;
    private long startTime = 0;

	private int state = STATE_IDLE;
	private boolean torchOn = false;
	@Bind(R.id.right_toolbar_led)
	ImageView rightToolbarLed;
	@Bind(R.id.right_toolbar_iv)
	ImageView rightToolbarIv;
	@Bind(R.id.time_tv)
	TextView timeTv;
	@Bind(R.id.movierecorderview)
	MovieRecorderView movierecorderview;
	@Bind(R.id.time_start_tv)
	TextView timeStartTv;
	@Bind(R.id.time_end_tv)
	TextView timeEndTv;
	@Bind(R.id.progress_bar_pb)
	ProgressBar progressBarPb;
	@Bind(R.id.conter_ibut)
	ImageButton conterIbut;

    private int[] buttonImages =
            new int[] { R.mipmap.anniu1, R.mipmap.anniu_d, R.mipmap.anniu2 };


    /** The countdown time */
    private final int COUNTDOWN_TOTAL = 3;
    private int countdownLeft = COUNTDOWN_TOTAL;

    /**
     * Set in onDestroy so that messages still queued on the handler are ignored afterwards.
     */
    private boolean destroyed = false;
    /** A countdown that was running when the screen paused; it starts again on resume. */
    private boolean countdownPaused = false;

    @Override protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        DeviceUtils.keepScreenOn( this.getCurrentActivity() );
        setContentView(R.layout.video_activity);
        ButterKnife.bind(this);
        setupToolbar();

		// The bar's maximum is in seconds, matching the one-second progress steps from the timer.
		progressBarPb.setMax(maxDurationSec); // the progress bar
		destroyed = false;
		// formatMinutesSeconds takes milliseconds, so 300 s becomes 300000 ms for the total-time
		// label.
		timeEndTv.setText(DateUtils.formatMinutesSeconds(1000 * maxDurationSec)); // total
																				// record
																				// time
		hasAudioPermission = PermissionUtils.requestPermission(
				this.getCurrentActivity(), Manifest.permission.RECORD_AUDIO, AppConstants.REQUEST_CODE_RECORD_AUDIO_PERMISSION);
		// The stored results gate the countdown in conterIbut() and onRequestPermissionsResult().
		// The distinct request codes let the callback tell the three answers apart.
		hasStoragePermission = PermissionUtils.requestPermission(
				this.getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE,
				AppConstants.REQUEST_CODE_WRITE_STORAGE_PERMISSION);
		hasCameraPermission = PermissionUtils.requestPermission(
				this.getCurrentActivity(), Manifest.permission.CAMERA, AppConstants.REQUEST_CODE_CAMERA_PERMISSION);
	}

	/**
	 * On true the flash mode is set to torch. The toolbar icon follows the argument either way.
	 */
	private void setTorch(boolean openOrShut) {
		if (openOrShut || movierecorderview == null)
			movierecorderview.setFlashMode("torch");
		else
			movierecorderview.setFlashMode("off");
		rightToolbarLed.setImageResource(openOrShut ? R.mipmap.shanguangdeng
				: R.mipmap.shanguangdeng_close);
	}

	private void setupToolbar() {
		initLeftButton();
		setTorch(false);
		rightToolbarLed.setVisibility(View.VISIBLE);
		showRightToolbar(true);
		// The flash button is shown only when the device reports a camera flash; otherwise it is
		// hidden.
		if (DeviceUtils.hasCameraFlash(getPackageManager())) {
			rightToolbarLed.setVisibility(View.VISIBLE);
			rightToolbarLed.setImageResource(R.mipmap.shanguangdeng_close);
			rightToolbarLed.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					com.growingio.android.sdk.agent.VdsAgent.onClick(this, view);
					// the torch is only toggled for the back camera
					if ((movierecorderview == null || !movierecorderview.isFrontCamera())
							&& movierecorderview != null) {
						// torchOn holds the requested state, so each tap flips it. It is toggled
						// only when the recorder view exists and its current camera is not the
						// front one.
						torchOn = !torchOn;
						setTorch(torchOn);
					}
				}
			});
		} else {
			rightToolbarLed.setVisibility(View.GONE);
		}

		// The switch button is shown only when the device reports exactly two cameras, as
		// hasMultipleCameras tests.
		if (hasMultipleCameras()) {
			rightToolbarIv.setVisibility(View.VISIBLE);
			rightToolbarIv.setImageResource(R.mipmap.camera_video);
			rightToolbarIv.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View view) {
					com.growingio.android.sdk.agent.VdsAgent.onClick(this, view);
					// A recording, a finished take or a pending countdown tick is cancelled first,
					// so the recorder is stopped before the camera changes.
					if (state != STATE_IDLE || handler.hasMessages(1)) {
						resetRecording();
					}
					movierecorderview.switchCamera();
				}
			});
		} else {
			rightToolbarIv.setVisibility(View.GONE);
		}
	}

	public static boolean hasMultipleCameras() {
		return (2 == Camera.getNumberOfCameras());
	}

	
	private void startElapsedTimer() {
        // Schedules the first one-second tick. Each message-2 tick then schedules the next until
        // the maximum is reached.
        handler.sendEmptyMessageDelayed( 2, 1000 );
    }

	/**
	 * 
	 * task counter
	 *
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (destroyed)
				return;
			switch (msg.what) {
			// With COUNTDOWN_TOTAL 3, the label shows 3, then 2 and 1 one second apart. On the
			// third tick countdownLeft reaches 0, the label is hidden and recording starts, about
			// three seconds after the tap.
			case 1: {
				countdownLeft--;
				if ( countdownLeft <= 0 ) {
                    timeTv.setVisibility( View.GONE );
                    startRecording();
                } else {
                    timeTv.setText( countdownLeft + "" );
                    handler.sendEmptyMessageDelayed(1, 1000 );
                }
				break;
			}

            case 2:
            {
                try{
                    elapsedSec ++;
                    // The equality test fires once, at exactly 5 s. It enables the button and
                    // switches it to the finished image, so later taps open the player.
                    if ( elapsedSec == minDurationSec ) {

                        // Reached min duration, enable the finish button
                        VideoActivity.this.conterIbut.setEnabled( true );
                        state = STATE_FINISHED;
                        conterIbut.setImageResource( buttonImages[state % buttonImages.length] );
                    }
                    // At 300 s no further tick is posted and the player screen opens. The label
                    // and bar still update once for this last second.
                    if ( elapsedSec >= maxDurationSec ) {
                        // Reach max time
                        openPlayer();
                    } else {

                        handler.sendEmptyMessageDelayed( 2, 1000 );
                    }

                    timeStartTv.setText( DateUtils.formatMinutesSeconds( elapsedSec * 1000 ) );
                    progressBarPb.setProgress( elapsedSec );
                }catch (Exception e){
                    Logger.error("AudioActivity   MyTimerTask  e= " + e );
                }
                break;
            }
			}
		}
	};

	@OnClick(R.id.conter_ibut)
	public void conterIbut() {
		// Only the idle and finished states act. During recording the button is disabled, and a
		// tap in that state does nothing.
		if ( state == STATE_IDLE ) {

            hasAudioPermission = PermissionUtils.requestPermission(
                    this.getCurrentActivity(), Manifest.permission.RECORD_AUDIO,
                    AppConstants.REQUEST_CODE_RECORD_AUDIO_PERMISSION);
            hasStoragePermission = PermissionUtils
                    .requestPermission(this.getCurrentActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            AppConstants.REQUEST_CODE_WRITE_STORAGE_PERMISSION);
            hasCameraPermission = PermissionUtils
                    .requestPermission(this.getCurrentActivity(),
                            Manifest.permission.CAMERA,
                            AppConstants.REQUEST_CODE_CAMERA_PERMISSION);
			// The countdown starts here only when all three permissions are held. Otherwise
			// onRequestPermissionsResult starts it once the last one is granted.
			if (hasAudioPermission && hasStoragePermission && hasCameraPermission){
				startCountdown();
			}

        } else if ( STATE_FINISHED == state ){

            openPlayer();
        }
	}

    private void startCountdown() {
        // Removing pending ticks first stops a restarted countdown from running two chains of
        // message 1 at once.
        handler.removeMessages(1);
        countdownLeft = COUNTDOWN_TOTAL;
        timeTv.setVisibility(View.VISIBLE);
        timeTv.setText( countdownLeft + "" );
        handler.sendEmptyMessageDelayed( 1, 1000 );
    }

    private void startRecording() {
        state = STATE_RECORDING;
        conterIbut.setEnabled( false );
        conterIbut.setImageResource( buttonImages[state % buttonImages.length] );
		// A false return means the recorder could not be opened, so a toast is shown and the
		// screen is closed rather than left in the recording state.
		boolean isOpenMediaRecorder = movierecorderview.startRecording((MovieRecorderView.RecordListener)null);
		if(!isOpenMediaRecorder) {
            ToastUtils.showLong("录制视频失败,请查看是否有录制权限");
            Logger.error("VideoActivity movierecorderview.record(null)=false 开启摄像头失败");
            this.finish();
		}else {
            startElapsedTimer();
		}
    }

	private void openPlayer() {
		// The recorded file's path is passed as an extra, and this activity is finished.
		IntentNavigator.startActivityWithExtrasAndFinish(
				this, VideoPlayActivity.class,
				VideoPlayActivity.VIDEO_FILE_PATH_KEY,
				FileUtils.getRecordVideoPath());

	}

	private void resetRecording() {
	    // Both timers are cancelled before the state is reset, so no queued tick can advance an
	    // idle screen.
	    handler.removeMessages(1);
	    handler.removeMessages(2);
	    timeTv.setVisibility(View.GONE);
	    state = STATE_IDLE;
	    conterIbut.setEnabled(true);
	    conterIbut.setImageResource( buttonImages[state % buttonImages.length] );
        movierecorderview.stopRecording();
        elapsedSec = 0;
        timeStartTv.setText( DateUtils.formatMinutesSeconds( elapsedSec * 1000) );
        progressBarPb.setProgress( elapsedSec );
    }

	@Override
	protected void onPause() {
		super.onPause();
		// This is read before resetRecording() removes the pending tick; reading it afterwards
		// would give false. A running recording is stopped and discarded here, and only a
		// countdown is resumed.
		countdownPaused = handler.hasMessages(1);
		resetRecording();
		setTorch(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The countdown restarts from 3, not from where it was paused.
		if (countdownPaused) {
			countdownPaused = false;
			startCountdown();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before resetting so that handleMessage drops any message still in the queue.
		destroyed = true;
		resetRecording();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Each grant is recorded and, if it completes the set of three, starts the countdown. A
		// denial only shows a toast, and the user must tap the button again.
		if (requestCode == AppConstants.REQUEST_CODE_RECORD_AUDIO_PERMISSION) {
			// Received permission result for RECORD_AUDIO
			// permission.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				hasAudioPermission = true;
				if (hasAudioPermission && hasStoragePermission && hasCameraPermission){
					startCountdown();
				}
			} else {
                ToastUtils.showToast(this.getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
			}
		} else if (requestCode == AppConstants.REQUEST_CODE_WRITE_STORAGE_PERMISSION) {
			// Received permission result for
			// WRITE_EXTERNAL_STORAGE permission.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				hasStoragePermission = true;
				if (hasAudioPermission && hasStoragePermission && hasCameraPermission){
					startCountdown();
				}
			} else {
                ToastUtils.showToast(this.getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
			}
		} else if (requestCode == AppConstants.REQUEST_CODE_CAMERA_PERMISSION) {
			// Received permission result for CAMERA permission.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				hasCameraPermission = true;
				if (hasAudioPermission && hasStoragePermission && hasCameraPermission){
					startCountdown();
				}

			} else {
                ToastUtils.showToast(this.getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
			}
		} else {
			// Any other request code is passed to the base class.
			super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		}
	}
}
