/*
 * Plays a video URL taken from the launching Intent in a fullscreen, landscape window whose
 * control bar is shown or hidden by touching the video. onCreate sets the window flags, binds the
 * views and listeners, then calls startPlayback, which sets the URI, seeks to the start-time extra
 * and starts playback. Once the player is prepared, the seek bar's max becomes the duration and
 * progressUpdater is posted; it reposts itself every second to refresh the position label and,
 * while the user is not dragging, the bar. The isSeeking flag is shared by the seek bar listener
 * and that updater, and closing the screen or destroying it removes all pending handler callbacks.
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
import com.renmeria.util.Logger;
import com.renmeria.util.PermissionUtils;

/**
 * 全屏显示!!
 */
public class FullScreenAcitity extends Activity implements View.OnClickListener {
    private View rootView;
    private VideoView videoView;
    private ImageView closeButton;
    //是否正在拖动
    private boolean isSeeking = false;
    /**
     * Created while the activity is constructed on the main thread, so every runnable posted here
     * runs on the UI thread.
     */
    private Handler handler = new Handler();
    private ImageView pauseButton;
    private TextView positionText;
    private TextView durationText;

    private SeekBar progressBar;
    private ImageView previewImage;
    public static final String VIDEO_KEY_EXTRA = "video_key";
    public static final String START_TIME_EXTRA = "video_start_time";
    private String videoUrl;
    /**
     * Last position read by progressUpdater, in milliseconds, shared with the inner runnable that
     * shows it.
     */
    private int currentPosition;
    private RelativeLayout controlLayout;
    private int startTime;
    /**
     * Self-scheduling loop: it samples the position, queues the UI update, then reposts itself
     * 1000 ms later. It keeps running after pause or completion and stops only when the handler's
     * callbacks are removed.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            currentPosition = videoView.getCurrentPosition();
            // Already on the main thread, so this post only moves the label and bar update to the
            // next pass of the message loop.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    positionText.setText(String.format("%s", DateUtils.formatMinutesSeconds(currentPosition)));
                    // Skips moving the bar while the thumb is being dragged, so the bar does not
                    // jump back under the user's finger.
                    if (!isSeeking) {
                        progressBar.setProgress(currentPosition);
                    }
                }
            });
            handler.postDelayed(progressUpdater, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rootView = LayoutInflater.from(this).inflate(R.layout.full_screen_activity, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        View decorView = getWindow().getDecorView();
        // Hides the navigation and status bars; the system shows them again on user interaction,
        // so these flags do not hold for good.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(rootView);
        super.onCreate(savedInstanceState);
        controlLayout = (RelativeLayout) findViewById(R.id.rl_play_control);

        videoUrl = getIntent().getStringExtra(VIDEO_KEY_EXTRA);
        // Start offset in milliseconds; 0 when the extra is absent, which plays from the
        // beginning.
        startTime = getIntent().getIntExtra(START_TIME_EXTRA, 0);
        closeButton = (ImageView) findViewById(R.id.iv_video_close_full);

        positionText = (TextView) findViewById(R.id.tv_play_process);
        previewImage = (ImageView) findViewById(R.id.iv_video_preview);
        videoView = (VideoView) findViewById(R.id.vv_play);
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (controlLayout.getVisibility() == View.GONE) {
                    controlLayout.setVisibility(View.VISIBLE);
                } else {
                    controlLayout.setVisibility(View.GONE);
                }
                // Returning false leaves the event unconsumed, so the VideoView still gets its own
                // touch handling.
                return false;
            }
        });

        pauseButton = (ImageView) findViewById(R.id.iv_video_pause);
        pauseButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        progressBar = (SeekBar) findViewById(R.id.sb_progress);
        durationText = (TextView) findViewById(R.id.tv_all_process);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // Seeks only while the user is dragging. Progress set by the position updater also
                // fires this callback, and the fromUser check stops those calls from seeking back.
                if (videoView != null && isSeeking && b) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The event goes to VdsAgent first, then the drag flag is cleared so the updater
                // resumes moving the bar.
                VdsAgent.onStopTrackingTouch(this, seekBar);
                isSeeking = false;
            }
        });
        startPlayback();
    }

    private void startPlayback() {
        // videoUrl must be non-null, because trim is called before the emptiness check. An empty
        // or blank URL skips everything below, so no video, listeners or updater are set up.
        if (!TextUtils.isEmpty(videoUrl.trim())) {
            Logger.logVideo("url=" + videoUrl);
            Uri uri = Uri.parse(videoUrl);
            videoView.setVideoURI(uri);
            videoView.requestFocus();

            // VideoView keeps a seek that is requested before preparation and applies it once the
            // player is prepared.
            videoView.seekTo(startTime);
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    durationText.setText(String.format("%s", DateUtils.formatMinutesSeconds(videoView.getDuration())));
                    // The bar's units become milliseconds. For example, a 90000 ms video gives max
                    // 90000, and a start time of 30000 puts the thumb a third of the way along.
                    progressBar.setMax(videoView.getDuration());
                    progressBar.setProgress(startTime);
                    handler.post(progressUpdater);
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only the icon changes at the end of the video; progressUpdater keeps running
                    // until it is removed.
                    pauseButton.setImageResource(R.drawable.play);
                }
            });
            videoView.start();
            pauseButton.setImageResource(R.drawable.pause);
        }
    }

    @Override
    protected void onPause() {
        // Hands the position in milliseconds to PermissionUtils.setCurrentPlayTime each time the
        // screen is paused.
        PermissionUtils.setCurrentPlayTime(videoView.getCurrentPosition());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending updater and any queued UI updates, so none of them touches the views
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_video_pause:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    // The icon shows the action a tap will take: play while paused, pause while
                    // playing.
                    pauseButton.setImageResource(R.drawable.play);
                } else {
                    videoView.start();
                    pauseButton.setImageResource(R.drawable.pause);
                }
                break;
            case R.id.iv_video_close_full:
                // Stops the updater at once rather than leaving it running until onDestroy.
                handler.removeCallbacksAndMessages(null);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Landscape is requested on every resume, but only when the current request differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }
}
