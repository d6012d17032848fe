/*
 * Plays one video inline in a fragment. A preview image and start button show first; tapping start
 * creates a VideoView inside vvPlayFl and streams the URL. Once the video is prepared, the seek
 * bar is enabled and a tap on the video area shows or hides the controls. togglePlayback starts,
 * pauses or resumes depending on loaded and isPlaying. progressUpdater, posted on a static
 * handler, polls the position about once a second to move the seek bar and elapsed time; pause,
 * error, completion, full screen, reset and view destruction each remove it. The full-screen
 * button hands the URL and current position to FullScreenAcitity, and seekPending makes the next
 * progress tick jump to the position stored in PermissionUtils.
 */
package com.renmeria.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.constants.AppConstants;
import com.renmeria.main.activity.FullScreenAcitity;
import com.renmeria.main.home.MainActivity;
import com.renmeria.main.release.audio.player.MediaPlayerHelper;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.util.DateUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.StringUtils;
import com.renmeria.youmeng.ShareManager;

@Instrumented
public class VideoFragment1111 extends Fragment {
    @Bind(R.id.vv_play_fl)
    LinearLayout vvPlayFl;
    @Bind(R.id.iv_video_start_iv)
    ImageView iv_video_start_iv;
    @Bind(R.id.iv_video_pause)
    ImageView ivVideoPause;

    @Bind(R.id.sb_progress)
    SeekBar sb_progress;
    @Bind(R.id.tv_play_process)
    TextView tv_play_process;
    @Bind(R.id.tv_all_process)
    TextView tv_all_process;
    @Bind(R.id.rl_play_control)
    RelativeLayout rl_play_control;
    @Bind(R.id.explore_video_rl)
    RelativeLayout explore_video_rl;
    @Bind(R.id.iv_video_progress)
    ProgressBar iv_video_progress;
    @Bind(R.id.ll_match_time)
    LinearLayout ll_match_time;
    @Bind(R.id.iv_video_full)
    ImageView iv_video_full;
    @Bind(R.id.subject_type_video_relation_head)
    ImageView subjectTypeVideoRelationHead;
    @Bind(R.id.subject_type_video_relation_brand_iamge)
    ImageView subjectTypeVideoRelationBrandIamge;
    @Bind(R.id.subject_type_video_relation_classification)
    TextView subjectTypeVideoRelationClassification;
    @Bind(R.id.subject_type_video_relation_model_name)
    TextView subjectTypeVideoRelationModelName;
    @Bind(R.id.subject_type_video_relation_musical)
    LinearLayout subjectTypeVideoLl;
    @Bind(R.id.iv_video_preview)
    ImageView iv_video_preview;//预览图片

    private String previewImageKey = "";
    private VideoView videoView;
    private boolean pendingStart = false;
    private boolean loaded = false;
    private boolean paused = false;
    private boolean ready = false;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch.
     */
    private boolean seeking = false;
    /**
     * Set by bindSubjectRelation and cleared by resetPlayer; on completion it decides whether the
     * instrument card is shown again.
     */
    private boolean hasSubjectRelation = false;

    /**
     * Set when full screen opens. The next progressUpdater run consumes it once, seeks to
     * getSavedPosition, then clears it.
     */
    private boolean seekPending = false;
    /**
     * Static, so every instance shares one Handler, bound to the Looper of the thread that first
     * loads the class. removeCallbacks by runnable drops only the calling instance's
     * progressUpdater.
     */
    private static Handler handler = new Handler();
    private String videoUrl, streamId;
    /**
     * Public static and shared by all instances; sent as the type parameter with the play-click
     * event.
     */
    public static int sourceType = 3;
    private View rootView;
    private Activity activity;

    /**
     * Each run applies any pending seek, samples the position, posts the UI update, and
     * reschedules itself 1000 ms later only while playing with the bar below its max; otherwise
     * the loop ends until startProgressUpdates posts it again.
     */
    private Runnable progressUpdater = new Runnable() {
        private int currentPosition;

        @Override
        public void run() {
            if (seekPending) {
                seekPending = false;
                videoView.seekTo(getSavedPosition());
            }
            // Kept as a field of the runnable so the nested Runnable can read the sample.
            currentPosition = videoView.getCurrentPosition();
            // The update is posted rather than applied inline, so the max check below still sees
            // the previous progress. Example: with max 30000, a sample of 30000 is checked against
            // the earlier 29000, so one more tick is scheduled.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 刷新播放时间和进度条进度
                    tv_play_process.setText(String.format("%s",
                            DateUtils.formatMinutesSeconds(currentPosition)));
                    sb_progress.setProgress(currentPosition);
                }
            });
            if (sb_progress.getProgress() != sb_progress.getMax() && videoView != null &&
                    videoView.isPlaying()) {
                // One second between samples.
                handler.postDelayed(this, 1 * 1000);
            }
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.video_framlayout, null);
        // Binding must happen here, before onActivityCreated, because initViews reads the bound
        // views.
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // videoUrl starts as a key that prefixWithVideoBaseUrl turns into the playable URL. previewImageKey
        // is used only as the preview image key.
        videoUrl = "ugc_0dfbfe3284704cba9855245f8954558a_1483958872561";
        videoUrl = MediaPlayerHelper.prefixWithVideoBaseUrl(videoUrl);
        previewImageKey = "ugc_0dfbfe3284704cba9855245f8954558a_1483958872560";
        // streamId is used only as a tracking parameter on the play click.
        streamId = "1358";
        // Runs after the fields are set, so the preview and playback use these values.
        initViews();
    }


    private void initViews() {
        // Runs first so the view starts idle: start button and preview visible, controls hidden,
        // and the seek bar disabled at 0.
        resetPlayer();

        // Width and height are passed as strings, "540" and "380".
        ImageViewUtils.showImageWithScale(iv_video_preview, previewImageKey, 540 + "", 380 + "", 1);
        ivVideoPause.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The event is tracked on every tap, whether it starts, pauses or resumes
                // playback.
                ShareManager.trackEvent(AppConstants.EVENT_CLICK_PLAY, "streamId", "" + streamId, "type", ""
                        + sourceType);
                togglePlayback();
            }
        });

        iv_video_full.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Pauses only if playing. Progress updates are stopped either way before full
                // screen opens.
                if (videoView != null) {
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        paused = true;
                        ivVideoPause.setImageResource(R.drawable.play);
                    }
                }
                stopProgressUpdates();
                // openFullScreen sets seekPending, so the next time progressUpdater is posted it
                // first seeks to the saved position.
                openFullScreen();
            }
        });
        iv_video_start_iv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // The start overlay and the instrument card are hidden before playback;
                // onCompletion brings them back.
                iv_video_start_iv.setVisibility(View.GONE);
                subjectTypeVideoLl.setVisibility(View.GONE);
                togglePlayback();
            }
        });
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (videoView != null) {
                    // Only changes made by the user's drag seek, so setProgress from
                    // progressUpdater never triggers a seek.
                    if (seeking && fromUser) {
                        videoView.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Marks the drag so onProgressChanged starts seeking.
                seeking = true;
            }

            @Instrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                com.growingio.android.sdk.agent.VdsAgent.onStopTrackingTouch(this, seekBar);
                seeking = false;
            }
        });
    }

    /**
     * 绑定乐器
     *
     * @param musicalModel
     * @param onClickListener
     */
    private void bindSubjectRelation(MusicalInstrumentIdModel musicalModel, View.OnClickListener onClickListener) {
        // 视频相关乐器
        if (musicalModel == null)
            return;

        // A null model returns early, leaving the card and hasSubjectRelation unchanged; otherwise
        // the flag makes onCompletion show the card again.
        hasSubjectRelation = true;
        subjectTypeVideoLl.setVisibility(View.VISIBLE);
        // The instrument id goes on the card as a tag, where onClickListener can read it.
        subjectTypeVideoLl.setTag(musicalModel.getInstrumentId());
        subjectTypeVideoLl.setOnClickListener(onClickListener);
        // 关联的乐器头像
        ImageViewUtils.showImageWithSizeURL(subjectTypeVideoRelationHead, musicalModel.getCategoryImage(), "88");
        // 品牌图片
        ImageViewUtils.showImageWithDefault(subjectTypeVideoRelationBrandIamge, musicalModel.getBrandImage());
        // 分类名称
        if (StringUtils.isEmpty(musicalModel.getClassification())) {
            // An empty classification hides its label instead of showing blank text.
            subjectTypeVideoRelationClassification.setVisibility(View.GONE);
        } else {
            subjectTypeVideoRelationClassification
                    .setVisibility(View.VISIBLE);
            subjectTypeVideoRelationClassification.setText(musicalModel.getClassification());
        }

        // 型号名称
        subjectTypeVideoRelationModelName.setText(musicalModel.getModelName());
    }


    private void resetPlayer() {
        // Tear-down needs both a child in vvPlayFl and a loaded videoView. It stops playback,
        // drops the reference and empties the container so startPlayback can add a fresh view.
        if (vvPlayFl.getChildCount() > 0) {
            if (videoView != null && loaded) {
                videoView.stopPlayback();
                videoView = null;
                vvPlayFl.removeAllViews();
            }
        }
        iv_video_start_iv.setVisibility(View.VISIBLE);
        iv_video_preview.setVisibility(View.VISIBLE);
        rl_play_control.setVisibility(View.GONE);
        ivVideoPause.setImageResource(R.drawable.play);
        iv_video_progress.setVisibility(View.GONE);
        // Resets the stored play time to 0 in PermissionUtils, the same store getSavedPosition
        // reads.
        PermissionUtils.setCurrentPlayTime(Integer.valueOf(0));
        // Clears four flags; seekPending and seeking keep their values.
        loaded = paused = ready = hasSubjectRelation = false;
        sb_progress.setProgress(0);
        // The seek bar stays disabled until onPrepared enables it.
        sb_progress.setEnabled(false);
        stopProgressUpdates();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removed before unbinding because progressUpdater reads sb_progress and tv_play_process.
        stopProgressUpdates();

        ButterKnife.unbind(this);
    }

    /**
     * loaded is true from startPlayback until resetPlayer, the span in which videoView is set, so
     * the else branch can call it directly.
     */
    private void togglePlayback() {
        if (!loaded) {
            startPlayback();
        } else {
            boolean isPlaying = videoView.isPlaying();
            if (isPlaying) {
                pausePlayback();
            } else {
                resumePlayback();
            }
        }
    }

    /**
     * Stopping the updater freezes the seek bar at the paused position; the preview stays hidden.
     */
    private void pausePlayback() {
        videoView.pause();
        paused = true;
        stopProgressUpdates();
        ivVideoPause.setImageResource(R.drawable.play);
    }

    /**
     * The updater must be restarted here because pausePlayback removed it and it does not
     * reschedule while stopped.
     */
    private void resumePlayback() {
        paused = false;
        videoView.start();
        startProgressUpdates();
        iv_video_preview.setVisibility(View.GONE);
        ivVideoPause.setImageResource(R.drawable.pause);
    }

    private void openFullScreen() {
        // Nothing happens without a URL. video_start_time is added only when a VideoView exists.
        if (!isUrlEmpty()) {
            seekPending = true;
            Intent intent = new Intent(activity, FullScreenAcitity.class);
            intent.putExtra("video_key", videoUrl);
            if (videoView != null) {
                intent.putExtra("video_start_time", videoView.getCurrentPosition());
            }
            activity.startActivity(intent);
        }

    }

    /**
     * Static reader of the play time kept in PermissionUtils; resetPlayer sets it to 0.
     */
    public static int getSavedPosition() {
        return PermissionUtils.getCurrentPlayTime();
    }

    public boolean isUrlEmpty() {
        return StringUtils.isEmpty(videoUrl);
    }


    private void startPlayback() {
        // An empty URL leaves every flag and view unchanged.
        if (isUrlEmpty()) return;
        // loaded is set before preparation finishes, so a second tap goes to pause or resume
        // instead of building another VideoView.
        loaded = true;
        paused = false;
        // The static flag on MainActivity is set only when the host is a MainActivity.
        if (activity instanceof MainActivity) {
            MainActivity.embeddedVideoStarted = true;
        }
        // The loading spinner stays until onPrepared or onError hides it.
        iv_video_progress.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(videoUrl);
        createVideoView();
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        // VideoView keeps a seek or start issued before preparation and applies it once the player
        // is prepared.
        videoView.seekTo(0);
        // disable the pause button until the video is prepared
        ivVideoPause.setEnabled(false);

        // Until the video is prepared, taps on the video area only reach the analytics hook;
        // onPrepared replaces this listener with one that toggles the controls.
        explore_video_rl.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
            }
        });
        videoView.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ready = true;
                // we need to update the seek bar
                sb_progress.setEnabled(true);
                tv_all_process.setText(String.format("%s",
                        DateUtils.formatMinutesSeconds(videoView.getDuration())));
                // Max is the duration in milliseconds, the same unit as getCurrentPosition.
                // Example: a 90000 ms clip gives max 90000, and a sample of 45000 puts the thumb
                // halfway.
                sb_progress.setMax(videoView.getDuration());
                sb_progress.setProgress(0);
                iv_video_progress.setVisibility(View.GONE);
                ivVideoPause.setEnabled(true);
                explore_video_rl.setOnClickListener(new View.OnClickListener() {
                    @Instrumented
                    @Override
                    public void onClick(View v) {
                        com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                        if (rl_play_control.getVisibility() == View.GONE) {
                            rl_play_control.setVisibility(View.VISIBLE);
                        } else {
                            rl_play_control.setVisibility(View.GONE);
                        }

                    }
                });
                // Polling starts only now that the duration and max are known.
                startProgressUpdates();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int
                    what, int extra) {
                iv_video_progress.setVisibility(View.GONE);
                ivVideoPause.setImageResource(R.drawable.play);
                stopProgressUpdates();
                // Returning false reports the error as unhandled, so VideoView goes on with its
                // default error handling.
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restores the idle look but leaves loaded true, so the next start tap goes
                // through togglePlayback to resumePlayback on the same VideoView instead of
                // building a new one.
                ivVideoPause.setImageResource(R.drawable.play);
                sb_progress.setProgress(0);
                iv_video_start_iv.setVisibility(View.VISIBLE);
                rl_play_control.setVisibility(View.GONE);
                if (hasSubjectRelation) {
                    subjectTypeVideoLl.setVisibility(View.VISIBLE);
                }
                iv_video_preview.setVisibility(View.VISIBLE);
                stopProgressUpdates();
            }
        });
        // The preview is hidden at once even though preparation is still pending; the spinner
        // covers the wait.
        iv_video_preview.setVisibility(View.GONE);
        videoView.start();
        ivVideoPause.setImageResource(R.drawable.pause);
    }

    private void createVideoView() {
        // Each call adds a new child to vvPlayFl; only resetPlayer removes old ones.
        videoView = new VideoView(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(lp);
        vvPlayFl.addView(videoView);
    }

    public void startProgressUpdates() {
        // Posts with no delay. Each call queues one more copy, and stopProgressUpdates drops all
        // queued copies at once.
        handler.post(progressUpdater);
    }

    public void stopProgressUpdates() {
        // Removes only queued progressUpdater runs, not a UI update that a run has already posted.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden change to the analytics agent. The overrides below do the same for
        // pause, resume and the visibility hint and have no other effect.
        com.growingio.android.sdk.agent.VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.growingio.android.sdk.agent.VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.growingio.android.sdk.agent.VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        com.growingio.android.sdk.agent.VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
