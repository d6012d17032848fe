/*
 * Embeds a video player in a frame. initViews inflates the layout and caches its child views, and
 * bindData takes the video and cover URLs from a model, resets the player and wires the play,
 * full-screen, start-image and seek-bar listeners. The first start creates a fresh VideoView
 * inside playContainer, and its prepared, error and completion callbacks switch the controls, seek
 * bar and cover between states. The flags playing, paused, prepared and tracking are shared by
 * these listeners. A Runnable on a class-wide Handler polls the position once a second to drive
 * the seek bar and time label.
 */
package com.renmeria.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.constants.AppConstants;
import com.renmeria.main.activity.FullScreenAcitity;
import com.renmeria.main.home.MainActivity;
import com.renmeria.main.release.audio.player.MediaPlayerHelper;
import com.renmeria.model.SubjectContentRichModel;
import com.renmeria.util.DateUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.StringUtils;
import com.renmeria.youmeng.ShareManager;

/**
 * 视频播放组件
 */

public class VideoFramLayout extends FrameLayout {
    private View rootView;
    RelativeLayout videoLayout;
    ProgressBar progressBar;
    RelativeLayout controlLayout;
    TextView playProcessText;
    TextView durationText;
    ImageView pauseButton;
    ImageView fullScreenButton;
    LinearLayout playContainer;
    SeekBar seekBar;
    MyImageView preview;
    ImageView startImage;


    private VideoView videoView;
    private String videoUrl;
    private String streamId;
    private String imageUrl = "";
    private Activity activity;
    private boolean loaded = false;
    private boolean playing = false;
    private boolean paused = false;
    private boolean prepared = false;
    private boolean tracking = false;
    // 从全屏返回后需要跳到保存的播放位置
    private boolean seekOnResume = false;
    /**
     * Static, so it is shared by every instance; its value is sent as the "type" field of the
     * play-click event.
     */
    public static int type=3;

    public VideoFramLayout(Activity activity) {
        super(activity);
        initViews(activity);
    }

    public VideoFramLayout(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        initViews(activity);

    }

    public VideoFramLayout(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
        initViews(activity);
    }


    private void initViews(Activity activity) {

        // Inflated without a parent, then attached with addView, so the root gets this frame's
        // default layout params.
        rootView = LayoutInflater.from(activity).inflate(R.layout.video_framlayout, null);
        this.activity = activity;
        addView(rootView);

        videoLayout = (RelativeLayout) rootView.findViewById(R.id.explore_video_rl);
        progressBar = (ProgressBar) rootView.findViewById(R.id.iv_video_progress);
        controlLayout = (RelativeLayout) rootView.findViewById(R.id.rl_play_control);
        playProcessText = (TextView) rootView.findViewById(R.id.tv_play_process);
        pauseButton = (ImageView) rootView.findViewById(R.id.iv_video_pause);
        fullScreenButton = (ImageView) rootView.findViewById(R.id.iv_video_full);
        preview = (MyImageView) rootView.findViewById(R.id.iv_video_preview);
        startImage = (ImageView) rootView.findViewById(R.id.iv_video_start_iv);
        durationText = (TextView) rootView.findViewById(R.id.tv_all_process);
        seekBar = (SeekBar) rootView.findViewById(R.id.sb_progress);
        playContainer = (LinearLayout) rootView.findViewById(R.id.vv_play_fl);
    }

    /**
     * Returns with nothing changed when the model or its data is null. Each call creates new
     * listeners that replace those from an earlier bind.
     */
    public void bindData(SubjectContentRichModel model) {

        if (model == null || model.getData() == null) {
            return;
        }

        SubjectContentRichModel.DataBean data = model.getData();
        videoUrl = data.getVideo();
        // isVideoUrlEmpty later checks this prefixed result, not the raw value from the model.
        videoUrl = MediaPlayerHelper.prefixWithVideoBaseUrl(videoUrl);
        imageUrl = data.getImage();
        streamId = "1358";
        // The reset happens before the new cover is shown. It removes the old VideoView only when
        // one is in the container and playing is true.
        resetPlayer();
        ImageViewUtils.showImageWithScale(preview, imageUrl, "540", "380",1);


        pauseButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ShareManager.trackEvent(AppConstants.EVENT_CLICK_PLAY, "streamId", ""+streamId,"type",""+type);
                togglePlay();
            }
        });


        fullScreenButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Pauses the embedded view before the full-screen activity opens, so the two do
                // not play at the same time.
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    paused = true;
                    pauseButton.setImageResource(R.drawable.play);
                }
                stopProgressUpdates();
                openFullScreen();
            }
        });
        startImage.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The first tap runs togglePlay with playing false, so it goes to startPlayback.
                startImage.setVisibility(View.GONE);
                togglePlay();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (videoView == null) {
                    return;
                }

                // Seeks only during a user drag. The updater's setProgress calls arrive with
                // fromUser false, so they never loop back into seekTo.
                if (tracking && fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                com.growingio.android.sdk.agent.VdsAgent.onStopTrackingTouch(this, seekBar);
                tracking = false;
            }
        });
    }


    /**
     * Clears the stored play time to 0. The seek bar stays disabled until onPrepared enables it
     * again.
     */
    private void resetPlayer() {
        if(playContainer.getChildCount()>0&&videoView != null&&playing){
            videoView.stopPlayback();
            videoView =null;
            playContainer.removeAllViews();
        }
        startImage.setVisibility(View.VISIBLE);
        preview.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.GONE);
        pauseButton.setImageResource(R.drawable.play);
        progressBar.setVisibility(View.GONE);
        PermissionUtils.setCurrentPlayTime(0);
        playing = false;
        paused = false;
        prepared = false;
        seekBar.setProgress(0);
        seekBar.setEnabled(false);
        stopProgressUpdates();


    }


    /**
     * Once playing is true, the VideoView's own isPlaying state picks between resume and pause.
     * Completion does not clear playing, so a tap after the end goes through resumePlayback.
     */
    private void togglePlay() {
        if (!playing) {
            startPlayback();
        } else {
            if (!videoView.isPlaying()) {
                resumePlayback();
            } else {
                pausePlayback();
            }
        }
    }

    private void pausePlayback() {
        videoView.pause();
        paused = true;
        stopProgressUpdates();
        pauseButton.setImageResource(R.drawable.play);
    }

    private void resumePlayback() {
        paused = false;
        videoView.start();
        // Restarts the updater chain, which was stopped by pause, error or completion.
        startProgressUpdates();
        preview.setVisibility(GONE);
        pauseButton.setImageResource(R.drawable.pause);
    }


    /**
     * Sends the URL and, if a VideoView exists yet, its position in milliseconds. seekOnResume
     * makes the next updater tick jump to the stored play time.
     */
    private void openFullScreen() {
        if (!isVideoUrlEmpty()) {
            seekOnResume = true;
            Intent intent = new Intent(activity, FullScreenAcitity.class);
            intent.putExtra("video_key", videoUrl);
            if (videoView != null) {
                intent.putExtra("video_start_time", videoView.getCurrentPosition());
            }
            activity.startActivity(intent);
        }
    }

    public static int getCurrentPlayTime() {
        return PermissionUtils.getCurrentPlayTime();
    }

    public boolean isVideoUrlEmpty() {
        return StringUtils.isEmpty(videoUrl);
    }

    /**
     * Does nothing on an empty URL, so the flags keep their earlier values.
     */
    private void startPlayback() {
        if (!isVideoUrlEmpty()) {
            playing = true;
            paused = false;
            if (activity instanceof MainActivity) {
                MainActivity.embeddedVideoStarted = true;
            }

            progressBar.setVisibility(VISIBLE);
            Uri uri = Uri.parse(videoUrl);
            // A new VideoView is added to playContainer on each start. resetPlayer is the only
            // place that removes it.
            createVideoView();

            videoView.setVideoURI(uri);
            videoView.requestFocus();
            videoView.seekTo(0);
            // Disabled until onPrepared, so taps cannot reach togglePlay while the source is still
            // loading.
            pauseButton.setEnabled(false);
            // This placeholder only reports the click to the agent. onPrepared replaces it with
            // one that shows and hides the control bar.
            videoLayout.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                }
            });
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    seekBar.setEnabled(true);
                    durationText.setText(String.format("%s", DateUtils.formatMinutesSeconds(videoView.getDuration())));
                    // The max is the duration in milliseconds, so progress values are positions
                    // for seekTo. For a 90000 ms video, dragging to 45000 seeks to 45 s.
                    seekBar.setMax(videoView.getDuration());
                    seekBar.setProgress(0);
                    progressBar.setVisibility(GONE);
                    pauseButton.setEnabled(true);
                    videoLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                            if (controlLayout.getVisibility() == View.GONE) {
                                controlLayout.setVisibility(View.VISIBLE);
                            } else {
                                controlLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                    // The updater starts only after preparation, because it reads the position and
                    // duration of a loaded source.
                    startProgressUpdates();
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    progressBar.setVisibility(GONE);
                    pauseButton.setImageResource(R.drawable.play);
                    stopProgressUpdates();
                    // Returning false leaves the error to VideoView's own handling after the
                    // controls are reset.
                    return false;
                }
            });

            // Restores the cover and start image, but leaves playing true.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    pauseButton.setImageResource(R.drawable.play);
                    seekBar.setProgress(0);
                    startImage.setVisibility(View.VISIBLE);
                    controlLayout.setVisibility(GONE);
                    preview.setVisibility(View.VISIBLE);
                    stopProgressUpdates();
                }
            });

            preview.setVisibility(View.GONE);
            // Called before preparation finishes, so VideoView starts the video once it is ready.
            videoView.start();
            pauseButton.setImageResource(R.drawable.pause);
        }
    }


    private void createVideoView() {
        videoView = new VideoView(activity);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(params);
        playContainer.addView(videoView);
    }

    public void startProgressUpdates() {
        // Runs the updater right away; each run posts itself again while playback continues.
        progressHandler.post(progressUpdater);
    }

    public void stopProgressUpdates() {
        // Removes only pending progressUpdater posts. Display runnables already queued still run.
        progressHandler.removeCallbacks(progressUpdater);
    }

    /**
     * Static and shared by all instances. Removal is keyed by each instance's own Runnable, so
     * instances do not cancel one another.
     */
    private static Handler progressHandler = new Handler();
    private Runnable progressUpdater = new Runnable() {

        // Read in run and shown later by the nested display runnable.
        private int position;

        public void run() {
            // One-shot jump to the time kept in PermissionUtils after returning from full screen.
            if (seekOnResume) {
                seekOnResume = false;
                videoView.seekTo(getCurrentPlayTime());
            }
            position = videoView.getCurrentPosition();
            // Label and bar are updated in a separate post with the position read on this tick.
            progressHandler.post(new Runnable() {

                public void run() {
                    playProcessText.setText(String.format("%s", DateUtils.formatMinutesSeconds(position)));
                    seekBar.setProgress(position);
                }
            });

            // Repeats every 1000 ms while playing and not at max, for example until progress
            // reaches 90000 of 90000. The check sees the previous tick's progress, because the
            // inner post sets the new value later.
            if (seekBar.getProgress() != seekBar.getMax() && videoView != null && videoView.isPlaying()) {
                progressHandler.postDelayed(progressUpdater, 1000);
            }
        }
    };


}
