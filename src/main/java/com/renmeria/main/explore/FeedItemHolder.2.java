/*
 * RecyclerView row holder for a feed post. It fills in the author, text, location and like and
 * comment counts, then shows at most one media section, chosen by content type: an image grid, a
 * single audio track, an inline video, or a long image with a title. Most controls report clicks
 * to one listener from the caller, which tells them apart by the tags set here: stream id, adapter
 * position, the whole subject, and a second tag that flags long-image posts. Video plays in a
 * VideoView created on the first start tap, while a runnable on the static Handler refreshes the
 * seek bar once a second. Audio uses one static MediaPlayerHelper, plus a static playing position,
 * rotating view and animator shared by every holder, so each row's loops check that the player
 * still holds that row's URL.
 */
package com.renmeria.main.explore;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.renmeria.R;
import com.renmeria.Widget.CircleImageView;
import com.renmeria.Widget.NoScrollGridView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.Widget.SelectableRoundedImageView;
import com.renmeria.adapter.ImageGridAdapter;
import com.renmeria.constants.AppConstants;
import com.renmeria.main.activity.FullScreenAcitity;
import com.renmeria.main.home.MainActivity;
import com.renmeria.main.release.audio.player.MediaPlayerHelper;
import com.renmeria.model.CounterModel;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.model.SubjectConTentModel;
import com.renmeria.model.SubjectContentResourcesModel;
import com.renmeria.model.SubjectModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.util.DateUtils;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;
import com.renmeria.util.ViewAnimationUtils;
import com.renmeria.youmeng.ShareManager;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.pascalwelsch.holocircularprogressbar.HoloCircularProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback listeners are installed during bind, so bind or bindEditable must run before any
 * playback control responds.
 */
public class FeedItemHolder extends RecyclerView.ViewHolder {
    public View containerView;

    // --- 公共字段 ---
    private Activity activity;
    public LinearLayout rootLayout; // 根布局
    public TextView instrumentClassificationTv; // 乐器种类
    public TextView instrumentModelNameTv; // 乐器名称
    public ImageView instrumentBrandImage; // 乐器logo
    public RelativeLayout headImageRoot;
    public TextView userNameTv; // 用户名
    public TextView timeTv; // 发布时间
    public ImageView moreSelectIv; // 更多选择按钮
    public TextView contentTv; // 作品内容
    public ImageView instrumentHeadImage; // 乐器图标
    public LinearLayout instrumentMusicalLayout; // 乐器显示

    public NoScrollGridView imageGrid; // 图片Gridview
    public LinearLayout locationLayout; // 作品定位背景布局
    public LinearLayout likeLayout; // 点赞布局
    public LinearLayout commentLayout; // 评论布局

    public TextView locationTv; // 地理位置显示
    public TextView likeTv; // 点赞个数显示
    public TextView commentTv; // 评论个数显示
    public ImageView shareIv; // 分享按钮
    public ImageView likeIv; // 点赞按钮

    // --- 视频相关字段 ---
    private RelativeLayout exploreVideoLayout; // 视频显示主布局
    private ProgressBar videoProgressBar; // 进度条初始化布局
    private RelativeLayout playControlLayout; // 播放控制布局
    private TextView playProcessTv; // 当前进度
    private ImageView videoPauseIv; // 暂停/播放按钮
    private ImageView videoFullIv; // 全屏显示按钮
    private ImageView videoPreviewIv; // 预览图显示
    private ImageView videoStartIv; // 开始播放视频按钮
    private TextView allProcessTv; // 总进度
    private SeekBar progressSeekBar; // 进度条
    private VideoView videoView; // 视频播放器
    private LinearLayout videoContainer; // 视频容器

    /**
     * Passed to ImageViewUtils.bindUserHead when the avatar is bound; it stays empty unless
     * setItemTag is called before binding.
     */
    private String itemTag = "";
    private boolean autoPlay = false;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so only a finger drag moves
     * the video position.
     */
    private boolean seekDragging = false;
    private boolean audioStarted = false;
    private String videoUrl = "";

    private boolean videoPrepared = false;
    /**
     * Set when the full-screen screen opens; the next progressRunnable tick clears it and seeks to
     * the stored position.
     */
    private boolean returningFromFullScreen = false;
    /**
     * Set by bindInstrument and cleared by resetVideo, so the completion handler re-shows the
     * instrument strip only for posts that have one.
     */
    private boolean hasInstrument = false;
    /**
     * True from startVideo until resetVideo; while it is true, videoView is the view startVideo
     * created, and toggleVideo pauses or resumes it instead of building another.
     */
    private boolean videoLoaded = false;
    private boolean videoPausedByUser = false;

    /**
     * Reads the video position, pushes it to the time label and seek bar, and reposts itself every
     * second while playback continues.
     */
    private Runnable progressRunnable = new Runnable() {
        private int position;

        @Override
        public void run() {
            // Consumed on the first tick after full screen is opened, so the inline player jumps
            // to the position stored through PermissionUtils.
            if (returningFromFullScreen) {
                returningFromFullScreen = false;
                videoView.seekTo(getSeekPosition());
            }
            // The position is kept in a field, so the posted label and seek bar update shows the
            // value read on this tick.
            position = (int) videoView.getCurrentPosition();
            timerHandler.post(new Runnable() {
                @Override
                public void run() {
                    playProcessTv.setText(String.format("%s", DateUtils.formatMinutesSeconds(position)));
                    progressSeekBar.setProgress(position);
                }
            });

            // Rescheduling stops once the bar reaches its max or the video is not playing. For
            // example, on a 60000 ms video the loop ends when progress equals 60000 or after a
            // pause; stopProgressUpdates cancels any tick already queued.
            if (progressSeekBar.getProgress() != progressSeekBar.getMax() && videoView != null && videoView.isPlaying()) {
                timerHandler.postDelayed(progressRunnable, 1000);
            }
        }
    };

    // --- 单音频相关字段 ---
    public RelativeLayout audioMainLayout; // 整个音频布局
    public RelativeLayout audioShowLayout; // 需要显示布局 旋转用到
    public ImageView audioBgIv; // 音频模式背景显示
    public HoloCircularProgressBar audioCircleProgress; // 圆形进度条
    public CircleImageView audioHeadIv; // 封面图显示
    public ImageView audioControlIv; // 音频控制按钮
    public ProgressBar audioProgressBar; // 初始化布局

    /**
     * For video posts this holds the video URL after the base-URL prefix is added; it is null when
     * the post has no video resource, which isVideoUrlEmpty then reports.
     */
    private String audioUrl;
    private String pendingUrl;
    /**
     * The prefixed URL this row last started; "" after resetAudio. Comparing it with the shared
     * player's path shows whether the player still belongs to this row.
     */
    public String audioPlayUrl = "";
    /**
     * Shared by every holder, so only one track plays at a time; startAudio replaces it when a row
     * asks for a different path.
     */
    public static MediaPlayerHelper audioPlayer;

    /**
     * Adapter position of the row that last started audio; releaseAudio sets it back to -1.
     */
    public static int playingPosition = -1;
    /**
     * The audioShowLayout of the row whose track is spinning; onAudioPrepared sets it and
     * clearRotation nulls it.
     */
    private static View rotatingView;
    /**
     * The running rotation; cancelRotation stops it but keeps it, and clearRotation ends and drops
     * it.
     */
    private static ObjectAnimator circleAnimator;
    /**
     * Last angle seen by the animator's update listener, so a resumed rotation continues from
     * where the pause left it.
     */
    private static float circleAngle = 0f;
    /**
     * One full turn takes 5000 ms.
     */
    private static long circleDuration = 5 * 1000;

    /**
     * Counted up by one each tick instead of read from the player every second; it is resynced
     * only when it reaches the duration or on resume.
     */
    private float audioProgressSeconds = 0f;
    private float audioDurationSeconds = 0f;

    /**
     * Index 0 is the icon shown while idle or paused, and index 1 is the icon shown while playing.
     */
    private int[] stateIcons = {R.mipmap.play, R.mipmap.suspend};
    private final int STATE_IDLE = 0;
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;

    /**
     * Chooses what a tap on audioControlIv does: start, pause, or resume.
     */
    private int playState = STATE_IDLE;
    private boolean pendingReset = false;

    /**
     * Once a second, it advances the audio ring by one second of progress for as long as the
     * shared player still plays this row's URL.
     */
    public Runnable audioProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // If another row has swapped the shared player, or releaseAudio has nulled it, this
            // row resets its ring and icon to idle and ends its own loop.
            if (audioPlayer == null || !audioPlayUrl.equals(audioPlayer.getMediaPath())) {
                audioCircleProgress.setProgress(0f);
                audioControlIv.setImageResource(stateIcons[0]);
                playState = STATE_IDLE;
                stopAudioProgress();
                return;
            }

            // With a 180 s track, counts 1 through 179 just step forward and the ring fills by
            // 1/180 each tick.
            audioProgressSeconds++;

            // When the count reaches the duration (looping is on), it is replaced by the player's
            // actual position in seconds.
            if (audioProgressSeconds >= audioDurationSeconds) {
                audioProgressSeconds = audioPlayer.getPosition() / 1000;
            }
            // If the resynced value still exceeds the duration, it wraps: 185 with a 180 s track
            // becomes 5.
            if (audioProgressSeconds > audioDurationSeconds) {
                audioProgressSeconds = audioProgressSeconds - audioDurationSeconds;
            }

            // Ring fraction is seconds over duration, e.g. 45 / 180 gives 0.25;
            // updateAudioDuration keeps the divisor at least 1.
            audioCircleProgress.setProgress(audioProgressSeconds / audioDurationSeconds);
            timerHandler.postDelayed(audioProgressRunnable, 1000);
        }
    };

    // 长图相关字段
    LinearLayout longGraphicMusicalLayout; // 长图乐器显示

    /**
     * Static, so each constructor replaces the Handler for every holder, and all progress loops
     * and posts go through the Handler given most recently.
     */
    private static Handler timerHandler;
    TextView longGraphicClassificationTv;
    TextView longGraphicModelNameTv;
    ImageView longGraphicBrandImage;
    ImageView longGraphicHeadImage;
    SelectableRoundedImageView longGraphicImage;
    RelativeLayout longGraphicMailLayout;
    TextView longGraphicTitleTv;

    /**
     * Looks up the views of every media layout, so a recycled row can switch between image, audio,
     * video and long-image posts.
     */
    public FeedItemHolder(Activity activity, Handler handler, View v) {
        super(v);
        this.activity = activity;
        timerHandler = handler;
        containerView = v;
        rootLayout = (LinearLayout) v.findViewById(R.id.root_view);

        // Forces the row to the full screen width with wrap-content height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(layoutParams);

        instrumentClassificationTv = (TextView) v.findViewById(R.id.subject_type_video_relation_classification);
        instrumentModelNameTv = (TextView) v.findViewById(R.id.subject_type_video_relation_model_name);
        instrumentBrandImage = (ImageView) v.findViewById(R.id.subject_type_video_relation_brand_iamge);

        headImageRoot = (RelativeLayout) v.findViewById(R.id.head_image_root);
        userNameTv = (TextView) v.findViewById(R.id.user_name_tv);
        timeTv = (TextView) v.findViewById(R.id.subject_detail_tv);
        moreSelectIv = (ImageView) v.findViewById(R.id.subject_more_select_iv);

        contentTv = (TextView) v.findViewById(R.id.subject_content);

        instrumentHeadImage = (ImageView) v.findViewById(R.id.subject_type_video_relation_head);
        instrumentMusicalLayout = (LinearLayout) v.findViewById(R.id.subject_type_video_relation_musical);
        imageGrid = (NoScrollGridView) v.findViewById(R.id.subject_type_iamge_grid_gv);
        locationLayout = (LinearLayout) v.findViewById(R.id.location_ll);
        likeLayout = (LinearLayout) v.findViewById(R.id.like_ll);
        commentLayout = (LinearLayout) v.findViewById(R.id.comment_ll);
        locationTv = (TextView) v.findViewById(R.id.location_tv);
        likeTv = (TextView) v.findViewById(R.id.like_tv);
        commentTv = (TextView) v.findViewById(R.id.comment_tv);
        shareIv = (ImageView) v.findViewById(R.id.share_iv);
        likeIv = (ImageView) v.findViewById(R.id.like_iv);

        exploreVideoLayout = (RelativeLayout) v.findViewById(R.id.explore_video_rl);
        videoProgressBar = (ProgressBar) v.findViewById(R.id.iv_video_progress);
        playControlLayout = (RelativeLayout) v.findViewById(R.id.rl_play_control);
        playProcessTv = (TextView) v.findViewById(R.id.tv_play_process);
        videoPauseIv = (ImageView) v.findViewById(R.id.iv_video_pause);
        videoFullIv = (ImageView) v.findViewById(R.id.iv_video_full);
        videoPreviewIv = (ImageView) v.findViewById(R.id.iv_video_preview);
        videoStartIv = (ImageView) v.findViewById(R.id.iv_video_start_iv);
        allProcessTv = (TextView) v.findViewById(R.id.tv_all_process);
        progressSeekBar = (SeekBar) v.findViewById(R.id.sb_progress);
        videoContainer = (LinearLayout) v.findViewById(R.id.vv_play_fl);

        audioMainLayout = (RelativeLayout) v.findViewById(R.id.audio_main_rl);
        audioShowLayout = (RelativeLayout) v.findViewById(R.id.audio_show_rl);
        audioBgIv = (ImageView) v.findViewById(R.id.audio_bg_iv);
        audioCircleProgress = (HoloCircularProgressBar) v.findViewById(R.id.holoCircularProgressBar);
        audioHeadIv = (CircleImageView) v.findViewById(R.id.head_image_civ);
        audioControlIv = (ImageView) v.findViewById(R.id.audio_contro_iv);
        audioProgressBar = (ProgressBar) v.findViewById(R.id.iv_audio_progress);

        longGraphicClassificationTv = (TextView) v.findViewById(R.id.long_graphic_subject_type_video_relation_classification);
        longGraphicBrandImage = (ImageView) v.findViewById(R.id.long_graphic_subject_type_video_relation_brand_iamge);
        longGraphicHeadImage = (ImageView) v.findViewById(R.id.long_graphic_subject_type_video_relation_head);
        longGraphicImage = (SelectableRoundedImageView) v.findViewById(R.id.long_graphic_iv);
        longGraphicMailLayout = (RelativeLayout) v.findViewById(R.id.long_graphic_mail_rl);

        longGraphicTitleTv = (TextView) v.findViewById(R.id.long_graphic_title);
        longGraphicMusicalLayout = (LinearLayout) v.findViewById(R.id.long_graphic_subject_type_video_relation_musical);
        longGraphicModelNameTv = (TextView) v.findViewById(R.id.long_graphic_subject_type_video_relation_model_name);
    }

    /**
     * Looks up no child views, so every view field stays null on holders built this way.
     */
    public FeedItemHolder(Activity activity, Handler handler, View v, boolean isMe) {
        super(v);
        this.activity = activity;
        timerHandler = handler;
    }

    public String getItemTag() {
        return itemTag;
    }

    /**
     * Hides the more button, location and plain text, then shows the long-image panel with its
     * image, title and instrument.
     */
    private void bindLongGraphic(final Activity context, SubjectModel subject, View.OnClickListener listener) {
        moreSelectIv.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        longGraphicMailLayout.setVisibility(View.VISIBLE);
        contentTv.setVisibility(View.GONE);

        SubjectConTentModel content = subject.getContent();
        List<SubjectContentResourcesModel> contentResourceList = content.getContentResources();
        // Only the first resource is used, and only when its type is 1; otherwise the image, title
        // and instrument views keep whatever they showed before.
        if (contentResourceList != null && contentResourceList.size() > 0) {
            SubjectContentResourcesModel model = contentResourceList.get(0);
            if (model.getType() == 1) {
                String resource = model.getResource();
                ImageViewUtils.showImageWithSizeAndRes(longGraphicImage, resource, "540", "380", 1);
                longGraphicTitleTv.setText(content.getContentText());
                // The default tag carries the stream id and tag_second marks a long-image post, so
                // the shared listener can tell this click apart.
                longGraphicImage.setTag(subject.getStreamId());
                longGraphicImage.setTag(R.id.tag_second, true);
                longGraphicImage.setOnClickListener(listener);
                MusicalInstrumentIdModel musicalInstrument = subject.getContent().getInstrument();
                if (musicalInstrument != null) {
                    longGraphicMusicalLayout.setVisibility(View.VISIBLE);
                    longGraphicMusicalLayout.setTag(musicalInstrument.getInstrumentId());
                    // The instrument id is read back from the tag at click time, not captured, so
                    // it matches the most recent bind.
                    longGraphicMusicalLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = (int) v.getTag();
                            IntentNavigator.startMusicalDetail(context, id + "");
                        }
                    });

                    ImageViewUtils.showResizedImage(longGraphicHeadImage, musicalInstrument.getCategoryImage(), "88");
                    ImageViewUtils.showImageWithDefault(longGraphicBrandImage, musicalInstrument.getBrandImage());
                    // An empty classification hides its label, and the model name is still shown.
                    if (StringUtils.isEmpty(musicalInstrument.getClassification())) {
                        longGraphicClassificationTv.setVisibility(View.GONE);
                    } else {
                        longGraphicClassificationTv.setVisibility(View.VISIBLE);
                        longGraphicClassificationTv.setText(musicalInstrument.getClassification());
                    }
                    longGraphicModelNameTv.setText(musicalInstrument.getModelName());
                } else {
                    longGraphicMusicalLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Must be called before bind to affect the avatar, since bindEditable reads itemTag while
     * binding it.
     */
    public void setItemTag(String tag) {
        this.itemTag = tag;
    }

    /**
     * Inflates R.layout.subject with no parent and builds the holder through the constructor that
     * looks up all views.
     */
    public static FeedItemHolder create(Activity context, Handler handler, boolean isMe) {
        return new FeedItemHolder(context, handler, View.inflate(context, R.layout.subject, null));
    }

    /**
     * Binds in non-editable mode: the grid gets no blank-touch or item-click handlers of its own.
     */
    public void bind(final Activity context, final SubjectModel subject, final int position, View.OnClickListener listener) {
        bindEditable(context, false, subject, position, listener);
    }

    /**
     * Fills every shared view, resets all media sections, then binds the one section that matches
     * the content type.
     */
    public void bindEditable(final Activity context, boolean isEditable, final SubjectModel subject, final int position, View.OnClickListener listener) {
        UserInfoModel userInfo = subject.getProfile();
        SubjectConTentModel content = subject.getContent();
        CounterModel model = subject.getCounter();

        // With a null profile nothing in the row is updated.
        if (userInfo != null) {
            ImageViewUtils.bindUserHead(context, headImageRoot, userInfo, itemTag);

            userNameTv.setText(userInfo.getNickname());

            timeTv.setText(DateUtils.formatTimeAgo(subject.getCreateTime()));

            String streamText = content.getContentText();
            // Non-empty text is made clickable and tagged with the stream id; empty text clears
            // the view so a recycled row shows nothing.
            if (!StringUtils.isEmpty(streamText)) {
                contentTv.setTag(subject.getStreamId());
                StringUtils.setClickableText(context, contentTv, streamText, listener);
            } else {
                contentTv.setText("");
            }

            // Every media section is hidden first, and a playing video is stopped; only the one for
            // the content type is shown. Types other than 1 to 4 show none.
            imageGrid.setVisibility(View.GONE);
            resetVideo();
            exploreVideoLayout.setVisibility(View.GONE);
            audioMainLayout.setVisibility(View.GONE);
            longGraphicMailLayout.setVisibility(View.GONE);

            // Restores views that bindLongGraphic hides, since the same holder may have shown a
            // long-image post before.
            locationLayout.setVisibility(View.VISIBLE);
            moreSelectIv.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.VISIBLE);
            instrumentMusicalLayout.setVisibility(View.GONE);

            // The long-image flag is cleared on every bind so a recycled row does not keep it.
            rootLayout.setTag(R.id.tag_second, false);
            commentLayout.setTag(R.id.tag_second, false);
            contentTv.setTag(R.id.tag_second, false);

            // Content types are compared against AppConstants values in order; the long-image
            // branch also sets its flags afterwards.
            if (content.getContentType() == AppConstants.TYPE_1) {
                bindImageGrid(context, isEditable, subject.getStreamId(), content.getContentResources());
            } else if (content.getContentType() == AppConstants.TYPE_2) {
                bindAudio(position, subject, listener);
            } else if (content.getContentType() == AppConstants.TYPE_3) {
                bindVideo(subject, listener);
            } else if (content.getContentType() == AppConstants.TYPE_LONG_GRAPHIC) {
                bindLongGraphic(context, subject, listener);
                // These keyed tags sit beside the default tags set below, so both the stream id
                // and the flag reach the listener.
                rootLayout.setTag(R.id.tag_second, true);
                commentLayout.setTag(R.id.tag_second, true);
                contentTv.setTag(R.id.tag_second, true);
            }

            locationTv.setText(content.getGeoText());

            // Counts are turned into strings with + "", because an int passed to setText would be
            // taken as a resource id.
            likeTv.setText(model.getLikes() + "");
            if (subject.isLike()) {
                likeIv.setImageResource(R.mipmap.feed_icon_heart_pressed);
            } else {
                likeIv.setImageResource(R.mipmap.icon_heart_normal);
            }
            // Like and more-button clicks carry the adapter position, while root and comment
            // clicks carry the stream id.
            likeLayout.setTag(position);
            likeLayout.setOnClickListener(listener);

            commentTv.setText(model.getComments() + "");
            rootLayout.setTag(subject.getStreamId());
            rootLayout.setOnClickListener(listener);

            moreSelectIv.setTag(position);
            moreSelectIv.setOnClickListener(listener);

            commentLayout.setTag(subject.getStreamId());
            commentLayout.setOnClickListener(listener);

            // Sharing receives the whole SubjectModel through the tag.
            shareIv.setTag(subject);
            shareIv.setOnClickListener(listener);
        }
    }

    /**
     * Returns the video section to its idle state: start button and preview visible, controls
     * hidden, seek bar at 0 and disabled.
     */
    private void resetVideo() {
        // The VideoView is stopped and removed only if one was loaded; otherwise only the UI and
        // flags are reset.
        if (videoContainer.getChildCount() > 0 && videoView != null && videoLoaded) {
            videoView.stopPlayback();
            videoView = null;
            videoContainer.removeAllViews();
        }

        // The resets below run on every bind, even with no player, so flags from a previous item
        // never carry over.
        videoStartIv.setVisibility(View.VISIBLE);
        playControlLayout.setVisibility(View.GONE);
        videoPreviewIv.setVisibility(View.VISIBLE);
        videoPauseIv.setImageResource(R.drawable.play);
        videoLoaded = false;
        videoPausedByUser = false;
        videoPrepared = false;
        hasInstrument = false;
        videoProgressBar.setVisibility(View.GONE);
        progressSeekBar.setProgress(0);
        progressSeekBar.setEnabled(false);
        // Stores 0 as the seek position, so a later return from full screen does not jump to an
        // old item's time.
        PermissionUtils.saveSeekPosition(0);
        // Removes only this holder's pending progress ticks from the shared Handler.
        stopProgressUpdates();
    }

    /* 普通动态 图片处理*/
    private void bindImageGrid(final Activity context, boolean isEditable, final int id, final List<SubjectContentResourcesModel> contentResourceList) {
        // The grid tag holds the stream id, and the blank-touch handler reads it back to open the
        // detail screen.
        imageGrid.setVisibility(View.VISIBLE);
        imageGrid.setTag(id);
        imageGrid.setSelector(new ColorDrawable(0)); //设置GridView被按下时点击背景色透明
        // Passed to the adapter as its limit; how the adapter applies it is not visible here.
        int maxLength = 3;
        // The second argument is the negation of isEditable.
        ImageGridAdapter imageAdapter = new ImageGridAdapter(context, isEditable ? false : true, contentResourceList, maxLength);
        imageGrid.setAdapter(imageAdapter);

        // Blank-touch and item-click handlers are set only in editable mode.
        if (isEditable) {
            imageGrid.setOnTouchBlankPositionListener(new NoScrollGridView.OnTouchBlankPositionListener() {
                @Override
                public void onTouchBlankPosition(MotionEvent event, View view) {
                    int id = (int) view.getTag();
                    IntentNavigator.startExploreDetail(context, id + "");
                }
            });

            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                    // The URL list is rebuilt from the resources on each click, and the clicked
                    // view's integer tag is passed with it to the image browser.
                    List<String> list = new ArrayList<>();
                    for (SubjectContentResourcesModel model : contentResourceList) {
                        list.add(model.getResource());
                    }

                    // Cast with (int), so the clicked cell must carry an Integer tag or the cast
                    // throws.
                    int type = (int) view.getTag();
                    ShareManager.trackEvent(AppConstants.EVENT_CLICK_PLAY, "streamId", id + "", "type", AppConstants.TYPE_1 + "");
                    IntentNavigator.startBrowseImageAt(context, type, (ArrayList<String>) list);
                }
            });
        }
    }

    /**
     * Null-checked because the view-less constructor leaves imageGrid null.
     */
    public void setOnTouchBlankListener(final NoScrollGridView.OnTouchBlankPositionListener listener) {
        if (imageGrid != null) {
            imageGrid.setOnTouchBlankPositionListener(listener);
        }
    }

    /* 普通动态 视频处理*/
    private void bindVideo(final SubjectModel model, View.OnClickListener listener) {
        // Rows are recycled; bindEditable has already cleared the previous item's video state.
        exploreVideoLayout.setVisibility(View.VISIBLE);

        // Looks up the resource whose type is TYPE_3 from the post content.
        SubjectContentResourcesModel videoModel = model.getContent().getContentResourceByType(AppConstants.TYPE_3);
        // With no video resource, the three buttons lose their listeners and audioUrl is nulled,
        // so isVideoUrlEmpty blocks both start and full screen.
        if (videoModel == null || StringUtils.isEmpty(videoModel.getResource())) {
            audioUrl = null;
            videoPauseIv.setOnClickListener(null);
            videoFullIv.setOnClickListener(null);
            videoStartIv.setOnClickListener(null);
            return;
        }
        // The stored path gets the video base-URL prefix before use.
        audioUrl = videoModel.getResource();
        audioUrl = MediaPlayerHelper.prefixWithVideoBaseUrl(audioUrl);

        // The preview image is the TYPE_1 resource when present; "" is passed otherwise.
        SubjectContentResourcesModel photoModel = model.getContent().getContentResourceByType(AppConstants.TYPE_1);

        if (photoModel != null) {
            videoUrl = photoModel.getResource();
        } else {
            videoUrl = "";
        }
        ImageViewUtils.showImageWithSizeAndRes(videoPreviewIv, videoUrl, "540", "380", 1);

        // Records a play event, then plays, pauses or starts loading, depending on state.
        videoPauseIv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                ShareManager.trackEvent(AppConstants.EVENT_CLICK_PLAY, "streamId", model.getStreamId() + "", "type", AppConstants.TYPE_3 + "");
                toggleVideo();
            }
        });

        // Pauses inline playback and its progress loop first, so only the full-screen player runs.
        videoFullIv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    videoPausedByUser = true;
                    videoPauseIv.setImageResource(R.drawable.play);
                }
                stopProgressUpdates();
                openFullScreen();
            }
        });

        // Hides the start button and instrument strip, which the completion handler shows again.
        videoStartIv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                videoStartIv.setVisibility(View.GONE);
                instrumentMusicalLayout.setVisibility(View.GONE);
                toggleVideo();
            }
        });

        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                // setProgress from the progress loop also fires this callback. Only the user's
                // drags seek the video; otherwise every tick would seek to where it already is.
                if (videoView != null && seekDragging && arg2) {
                    videoView.seekTo(arg1);
                }
            }

            // Drag begins, so onProgressChanged starts seeking the video.
            public void onStartTrackingTouch(SeekBar arg0) {
                seekDragging = true;
            }

            // Drag ends, so later setProgress calls from the progress loop no longer seek.
            public void onStopTrackingTouch(SeekBar arg0) {
                seekDragging = false;
            }
        });

        // Video and audio posts both show the instrument strip through bindInstrument.
        bindInstrument(model, listener);
    }

    /**
     * With a null instrument nothing changes here, and the strip stays hidden as bindEditable left
     * it.
     */
    private void bindInstrument(SubjectModel model, View.OnClickListener listener) {
        MusicalInstrumentIdModel instrument = model.getContent().getInstrument();
        if (instrument != null) {
            hasInstrument = true;
            instrumentMusicalLayout.setVisibility(View.VISIBLE);
            instrumentMusicalLayout.setTag(instrument.getInstrumentId());
            instrumentMusicalLayout.setOnClickListener(listener);

            ImageViewUtils.showResizedImage(instrumentHeadImage, instrument.getCategoryImage(), "88");
            ImageViewUtils.showImageWithDefault(instrumentBrandImage, instrument.getBrandImage());
            if (StringUtils.isEmpty(instrument.getClassification())) {
                instrumentClassificationTv.setVisibility(View.GONE);
            } else {
                instrumentClassificationTv.setVisibility(View.VISIBLE);
                instrumentClassificationTv.setText(instrument.getClassification());
            }
            instrumentModelNameTv.setText(instrument.getModelName());
        }
    }

    /**
     * First tap loads and starts the video; after that, taps alternate between play and pause.
     */
    private void toggleVideo() {
        if (!videoLoaded) {
            startVideo();
        } else if (!videoView.isPlaying()) {
            playVideo();
        } else {
            pauseVideo();
        }
    }

    /**
     * Stops the progress loop along with the video, so the seek bar freezes at the paused
     * position.
     */
    private void pauseVideo() {
        videoView.pause();
        videoPausedByUser = true;
        stopProgressUpdates();
        videoPauseIv.setImageResource(R.drawable.play);
    }

    /**
     * Resumes the existing VideoView and restarts the loop at once, so the bar catches up without
     * a one-second delay.
     */
    private void playVideo() {
        videoPausedByUser = false;
        videoView.start();
        startProgressUpdates();
        videoPreviewIv.setVisibility(View.GONE);
        videoPauseIv.setImageResource(R.drawable.pause);
    }

    /**
     * Sends the video URL and, when a player exists, the current position in milliseconds to the
     * full-screen activity.
     */
    private void openFullScreen() {
        if (isVideoUrlEmpty()) {
            return;
        }
        // Makes the next inline progress tick seek to the position stored by getSeekPosition.
        returningFromFullScreen = true;
        Intent intent = new Intent(activity, FullScreenAcitity.class);
        intent.putExtra("video_key", audioUrl);
        // Before the first start there is no VideoView, so no start time is sent.
        if (videoView != null) {
            intent.putExtra("video_start_time", videoView.getCurrentPosition());
        }
        activity.startActivity(intent);
    }

    /**
     * Reads the position stored through PermissionUtils; resetVideo writes 0 there.
     */
    public static int getSeekPosition() {
        return PermissionUtils.getSeekPosition();
    }

    /**
     * True when bindVideo found no video resource and nulled audioUrl.
     */
    public boolean isVideoUrlEmpty() {
        return StringUtils.isEmpty(audioUrl);
    }

    /**
     * Builds a fresh VideoView, installs its callbacks, and asks it to play; the UI stays in
     * loading state until onPrepared.
     */
    private void startVideo() {
        if (isVideoUrlEmpty()) {
            return;
        }

        videoLoaded = true;
        videoPausedByUser = false;
        // Sets the static flag only when the host activity is MainActivity.
        if (activity instanceof MainActivity) {
            MainActivity.videoStarted = true;
        }

        // The loading spinner shows until onPrepared or onError hides it.
        videoProgressBar.setVisibility(View.VISIBLE);

        Uri uri = Uri.parse(audioUrl);

        createVideoView();
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        // Starts from the beginning on each fresh load.
        videoView.seekTo(0);

        // The pause button is disabled until onPrepared enables it.
        videoPauseIv.setEnabled(false);

        // A no-op listener makes the video area clickable, so taps during loading are consumed
        // there instead of reaching an enclosing clickable view.
        exploreVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The seek bar gets the duration as its max and becomes usable, the spinner goes away, and
        // the progress loop starts.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoPrepared = true;
                progressSeekBar.setEnabled(true);
                allProcessTv.setText(String.format("%s", DateUtils.formatMinutesSeconds(videoView.getDuration())));
                // Max and progress both use milliseconds: a 95000 ms clip gets max 95000, and each
                // tick sets the current position in the same unit.
                progressSeekBar.setMax((int) videoView.getDuration());
                progressSeekBar.setProgress(0);
                videoProgressBar.setVisibility(View.GONE);
                videoPauseIv.setEnabled(true);

                // After preparation, a tap on the video area shows or hides the control overlay.
                exploreVideoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playControlLayout.getVisibility() == View.GONE) {
                            playControlLayout.setVisibility(View.VISIBLE);
                        } else {
                            playControlLayout.setVisibility(View.GONE);
                        }
                    }
                });
                startProgressUpdates();
            }
        });

        // On error it hides the spinner, shows the play icon and stops the loop, then returns
        // false, so the error counts as not handled here.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoProgressBar.setVisibility(View.GONE);
                videoPauseIv.setImageResource(R.drawable.play);
                stopProgressUpdates();
                return false;
            }
        });

        // Returns the UI to the start-button state but leaves videoLoaded true, so the next start
        // tap goes to playVideo and reuses this VideoView.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoPauseIv.setImageResource(R.drawable.play);
                progressSeekBar.setProgress(0);
                videoStartIv.setVisibility(View.VISIBLE);
                playControlLayout.setVisibility(View.GONE);
                if (hasInstrument) {
                    instrumentMusicalLayout.setVisibility(View.VISIBLE);
                }
                videoPreviewIv.setVisibility(View.VISIBLE);
                stopProgressUpdates();
            }
        });
        // The preview is hidden right away so the video surface shows while loading.
        videoPreviewIv.setVisibility(View.GONE);
        // VideoView accepts start before it is prepared and begins playback once preparation
        // finishes.
        videoView.start();
        videoPauseIv.setImageResource(R.drawable.pause);
    }

    /**
     * The new VideoView fills the container; resetVideo removes it again.
     */
    private void createVideoView() {
        videoView = new VideoView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(layoutParams);
        videoContainer.addView(videoView);
    }

    /**
     * Posts the first tick at once; the runnable then reposts itself each second.
     */
    public void startProgressUpdates() {
        timerHandler.post(progressRunnable);
    }

    /**
     * Removes only pending runs of this holder's runnable from the shared Handler.
     */
    public void stopProgressUpdates() {
        timerHandler.removeCallbacks(progressRunnable);
    }

    /* 动态 单音频处理*/
    public void resetAudio() {
        // Resets this row's audio UI and counters only; the shared player is left as it is.
        audioControlIv.setVisibility(View.VISIBLE);
        playState = STATE_IDLE;
        audioPlayUrl = "";
        audioProgressSeconds = 0f;
        audioDurationSeconds = 0f;
        audioCircleProgress.setProgress(0f);
        audioProgressBar.setVisibility(View.GONE);
    }

    /* 动态 单音频处理*/
    private void bindAudio(final int position, final SubjectModel model, View.OnClickListener listener) {
        // Resets first, so a recycled row starts idle even if it last showed a playing track.
        resetAudio();
        audioMainLayout.setVisibility(View.VISIBLE);

        bindInstrument(model, listener);

        final SubjectContentResourcesModel audioModel = model.getContent().getContentResourceByType(AppConstants.TYPE_2);

        // Without an audio resource, the control button loses its listener and the section stays
        // idle.
        if (audioModel == null || StringUtils.isEmpty(audioModel.getResource())) {
            audioControlIv.setOnClickListener(null);
            return;
        }

        SubjectContentResourcesModel _model = model.getContent().getContentResourceByType(AppConstants.TYPE_1);

        String imageUrl = "";
        if (_model != null) {
            imageUrl = _model.getResource();
        }
        // The TYPE_1 resource is the cover and the blurred background; "" is passed when there is
        // none.
        ImageViewUtils.showImageWithSizeAndRes(audioHeadIv, imageUrl, "540", "380", 1);
        ImageViewUtils.showBlurredImage(audioBgIv, imageUrl);

        audioControlIv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The tap's effect depends on playState: idle starts, playing pauses, and paused
                // resumes or restarts.
                switch (playState) {
                    case STATE_IDLE:
                        startAudio(position, model);
                        break;
                    case STATE_PLAYING:
                        pauseAudio();
                        break;
                    case STATE_PAUSED:
                        toggleAudio(position, model);
                        break;
                }
            }
        });
    }

    /* 动态 单音频处理*/
    private void startAudio(final int position, final SubjectModel model) {
        // The event is recorded on each start, including restarts from toggleAudio.
        ShareManager.trackEvent(AppConstants.EVENT_CLICK_PLAY, "streamId", model.getStreamId() + "", "type", AppConstants.TYPE_2 + "");
        // Records this row as the audio owner before the URL is checked.
        playingPosition = position;
        audioStarted = true;

        audioControlIv.setVisibility(View.GONE);
        audioProgressBar.setVisibility(View.VISIBLE);

        // A no-op listener consumes taps on the audio area while the track loads; onAudioPrepared
        // removes it.
        audioMainLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {

            }
        });

        final SubjectContentResourcesModel audioModel = model.getContent().getContentResourceByType(AppConstants.TYPE_2);

        if (audioModel == null || StringUtils.isEmpty(audioModel.getResource())) {
            return;
        }
        audioPlayUrl = audioModel.getResource();
        audioPlayUrl = MediaPlayerHelper.prefixWithAudioBaseUrl(audioPlayUrl);

        // The shared player is reused when it already holds this URL, e.g. when the same row is
        // rebound and started again; any other path stops the old player and replaces it.
        if (audioPlayer == null) {
            audioPlayer = new MediaPlayerHelper(audioPlayUrl);
        } else if (!audioPlayUrl.equals(audioPlayer.getMediaPath())) {
            audioPlayer.stop2();
            audioPlayer = new MediaPlayerHelper(audioPlayUrl);
        }

        // Moves to PLAYING before preparation finishes, so a tap during loading goes to
        // pauseAudio.
        playState = STATE_PLAYING;
        audioProgressSeconds = 0f;
        audioCircleProgress.setProgress(0f);

        // Ends whatever view was spinning, possibly in another row, before this track begins.
        clearRotation();
        audioPlayer.playWithErrorListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onAudioPrepared();
            }
        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On a load failure the user sees a toast, the row returns to idle, the player is
                // released and the progress loop ends.
                ToastUtils.showToast("文件加载失败,请稍后再试");
                audioControlIv.setVisibility(View.VISIBLE);
                audioControlIv.setImageResource(stateIcons[0]);
                audioProgressBar.setVisibility(View.GONE);
                playState = STATE_IDLE;
                audioPlayer.releasePlayer();
                audioCircleProgress.setProgress(0f);
                stopAudioProgress();
                return false;
            }
        });
    }

    /**
     * Starts the track looping and then updates the UI: pause icon, duration, progress loop, and
     * rotation from angle 0.
     */
    private void onAudioPrepared() {
        audioPlayer.setLooping(true);
        audioPlayer.start();

        // UI changes are posted to the shared Handler rather than made directly in the prepared
        // callback.
        timerHandler.post(new Runnable() {
            @Override
            public void run() {
                audioMainLayout.setOnClickListener(null);
                audioControlIv.setImageResource(stateIcons[1]);
                audioProgressBar.setVisibility(View.GONE);
                audioControlIv.setVisibility(View.VISIBLE);
                updateAudioDuration();
                startAudioProgress();
                // This row's cover view becomes the static rotating view that the pause and resume
                // logic act on.
                rotatingView = audioShowLayout;
                startRotation(false);
            }
        });
    }

    /**
     * Cancelling keeps the animator and the last circleAngle, so a later resume continues from the
     * same angle.
     */
    private void pauseAudio() {
        cancelRotation();
        audioControlIv.setImageResource(stateIcons[0]);
        playState = STATE_PAUSED;
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        stopAudioProgress();
    }

    /**
     * Resumes only if the shared player still holds this row's URL; otherwise it releases the
     * player and starts fresh.
     */
    private void toggleAudio(final int position, SubjectModel model) {
        if (audioPlayer != null && audioPlayUrl.equals(audioPlayer.getMediaPath())) {
            audioControlIv.setImageResource(stateIcons[1]);
            playState = STATE_PLAYING;
            startRotation(true);

            audioPlayer.start();
            // Resyncs the counted seconds with the player after a pause, e.g. 42000 ms gives 42.
            audioProgressSeconds = audioPlayer.getPosition() / 1000;
            startAudioProgress();
        } else {
            releaseAudio();
            startAudio(position, model);
        }
    }

    /**
     * Removes pending audio ticks of this holder from the shared Handler.
     */
    public void stopAudioProgress() {
        timerHandler.removeCallbacks(audioProgressRunnable);
    }

    /**
     * The first tick runs one second after start, matching the one-second step in
     * audioProgressRunnable.
     */
    private void startAudioProgress() {
        timerHandler.postDelayed(audioProgressRunnable, 1000);
    }

    /**
     * Duration is converted to seconds; a result of 0 is raised to 1 so the ring fraction stays
     * finite.
     */
    private void updateAudioDuration() {
        audioDurationSeconds = audioPlayer.getDuration() / 1000;
        if (audioDurationSeconds == 0) {
            audioDurationSeconds = 1;
        }
    }

    /**
     * Does nothing when no player exists; otherwise it stops the rotation, releases the player and
     * marks no row as playing.
     */
    public static void releaseAudio() {
        if (audioPlayer != null) {
            clearRotation();
            audioPlayer.releasePlayer();
            audioPlayer = null;
            playingPosition = -1;
        }
    }

    //------------------- 动画 -----------------------------------
    private static void startRotation(boolean isContinue) {
        // A fresh start resets the angle to 0, and a resume keeps the stored angle.
        if (!isContinue) {
            circleAngle = 0;
        }
        if (rotatingView != null) {
            // Each turn goes from the stored angle to that angle plus 360, e.g. 90 to 450 after a
            // pause at 90 degrees, over circleDuration with linear timing.
            circleAnimator = ViewAnimationUtils.rotateInfinite(rotatingView, circleDuration, circleAngle, circleAngle + 360);
            circleAnimator.setInterpolator(new LinearInterpolator());
            circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Stores each animated value so cancelRotation leaves circleAngle at the last
                    // angle shown.
                    circleAngle = (Float) valueAnimator.getAnimatedValue();
                }
            });

            // Starts the animator only if it is not already started.
            if (!circleAnimator.isStarted()) {
                circleAnimator.start();
            }
        }
    }

    /**
     * Stops the spin without dropping the animator or the rotating view.
     */
    private static void cancelRotation() {
        if (circleAnimator != null) {
            circleAnimator.cancel();
        }
    }

    /**
     * Clears the view's animation and ends the animator, then nulls both, so the next
     * startRotation needs a new rotating view.
     */
    private static void clearRotation() {
        if (rotatingView != null) {
            rotatingView.clearAnimation();
            rotatingView = null;
        }

        if (circleAnimator != null) {
            circleAnimator.end();
            circleAnimator = null;

        }
    }

}
