/*
 * Plays a video URL from the launching Intent in a fullscreen, landscape window whose control bar
 * is toggled by touching the video. startPlayback seeks to the start-time extra and starts
 * playback. onPrepared sets the seek bar max to the duration and posts videoProcessTask, which
 * updates the position label and bar each second. Unlike a loop that runs without end, this task
 * stops rescheduling once the bar reaches its max, so both onStopTrackingTouch and the play branch
 * of onClick remove any pending copy and post it again. Closing or destroying the screen clears
 * all handler callbacks.
 */
package com.renmeria.main.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.util.DateUtils;
import com.renmeria.util.PermissionUtils;

/**
 * 视频全屏显示界面
 */
public class FullScreenAcitity111 extends Activity implements View.OnClickListener {
    private View mRootView;
    private VideoView mVideoView;
    private ImageView mCloseBtn;
    private boolean mIsTracking = false;
    /**
     * Created on the main thread, so the task and its UI updates run on the UI thread.
     */
    private Handler mHandler = new Handler();
    private ImageView mPauseBtn;
    private TextView mCurrentProgress;
    private TextView mAllProcess;

    private SeekBar mSeekBar;
    private ImageView mVideoIcon;
    public static final String VIDEO_KEY_EXTRA = "video_key";
    public static final String START_TIME_EXTRA = "video_start_time";
    private String mVideoUrl;
    /**
     * Last position sampled by videoProcessTask, in milliseconds.
     */
    private int mProgress;
    private RelativeLayout mPlayControl;
    private int startTime;
    /**
     * Reads the playback position once a second from onPrepared, and again after play or a seek,
     * until progress reaches the bar's max or the callbacks are removed.
     */
    private Runnable videoProcessTask = new Runnable() {
        @Override
        public void run() {
            mProgress = mVideoView.getCurrentPosition();
            // Queued behind the current message, so the label and bar change only after this run
            // has finished its max check below.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mCurrentProgress.setText(String.format("%s",DateUtils.formatMinutesSeconds(mProgress)));
                    // Unlike a drag-aware updater, the bar is moved on every tick even while the
                    // user is dragging.
                    mSeekBar.setProgress(mProgress);
                }
            });
            // Because the bar update above is still queued, this compares the previous tick's
            // progress. For a 60000 ms video: the tick that reads 60000 still sees 59000 and
            // reposts, and the next tick sees 60000 equal to max and stops.
            if (mSeekBar.getProgress() != mSeekBar.getMax()) {
                mHandler.postDelayed(videoProcessTask, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mRootView = LayoutInflater.from(this).inflate(R.layout.full_screen_activity, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(mRootView);
        super.onCreate(savedInstanceState);
        mPlayControl = (RelativeLayout) findViewById(R.id.rl_play_control);

        mVideoUrl = getIntent().getStringExtra(VIDEO_KEY_EXTRA);
        // Start offset in milliseconds; defaults to 0, the beginning.
        startTime = getIntent().getIntExtra(START_TIME_EXTRA, 0);
        mCloseBtn = (ImageView) findViewById(R.id.iv_video_close_full);

        mCurrentProgress = (TextView) findViewById(R.id.tv_play_process);
        mVideoIcon = (ImageView) findViewById(R.id.iv_video_preview);
        mVideoView = (VideoView) findViewById(R.id.vv_play);
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mPlayControl.getVisibility() == View.GONE) {
                    mPlayControl.setVisibility(View.VISIBLE);
                } else {
                    mPlayControl.setVisibility(View.GONE);
                }
                // Returns false so the VideoView still receives the event.
                return false;
            }
        });

        mPauseBtn = (ImageView) findViewById(R.id.iv_video_pause);
        mPauseBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);

        mSeekBar = (SeekBar)findViewById(R.id.sb_progress);
        mAllProcess = (TextView)findViewById(R.id.tv_all_process);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only on the user's drag, so progress set by the updater task does not
                // seek back.
                if (mVideoView != null && mIsTracking && fromUser) {
                    mVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsTracking = true;
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                mIsTracking = false;
                // Removing before posting keeps a single chain of the task. Without it, a second
                // self-reposting chain would update twice as often, and a task that stopped at max
                // after a drag to the end is restarted here.
                mHandler.removeCallbacks(videoProcessTask);
                mHandler.post(videoProcessTask);
            }
        });
        startPlayback();
    }

    private void startPlayback() {
        // mVideoUrl must be non-null, because trim runs before the emptiness check. A blank URL
        // sets up no playback, listeners or task.
        if (!TextUtils.isEmpty(mVideoUrl.trim())) {
            Uri uri = Uri.parse(mVideoUrl);
            mVideoView.setVideoURI(uri);
            mVideoView.requestFocus();

            // VideoView applies a seek requested before preparation once the player is prepared.
            mVideoView.seekTo(startTime);
            mVideoView.start();
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mAllProcess.setText(String.format("%s",DateUtils.formatMinutesSeconds(mVideoView.getDuration())));
                    // Bar units are milliseconds. For example, a 120000 ms video gives max 120000,
                    // and a start time of 60000 sets the thumb at the midpoint.
                    mSeekBar.setMax(mVideoView.getDuration());
                    mSeekBar.setProgress(startTime);
                    mHandler.post(videoProcessTask);
                }
            });
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only the icon changes; the task ends by itself once progress equals max.
                    mPauseBtn.setImageResource(R.drawable.play);
                }
            });
            mVideoView.start();
            mPauseBtn.setImageResource(R.drawable.pause);
        }
    }

    @Override
    protected void onPause() {
        // Records the position in milliseconds through PermissionUtils.setCurrentPlayTime on every
        // pause.
        PermissionUtils.setCurrentPlayTime(mVideoView.getCurrentPosition());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending task and queued UI update after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_video_pause:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mPauseBtn.setImageResource(R.drawable.play);
                } else {
                    mVideoView.start();
                    mPauseBtn.setImageResource(R.drawable.pause);
                    // The bar is set to the real position before the task restarts. Otherwise,
                    // after the task stopped at max, the first run would still see progress equal
                    // to max and stop at once.
                    mSeekBar.setProgress(mVideoView.getCurrentPosition());
                    mHandler.removeCallbacks(videoProcessTask);
                    mHandler.post(videoProcessTask);
                }
                break;
            case R.id.iv_video_close_full:
                // Stops the task immediately instead of waiting for onDestroy.
                mHandler.removeCallbacksAndMessages(null);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Requests landscape on each resume, only when the current request differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }
}
