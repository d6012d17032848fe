/*
 * Binds one feed entry into a recycled RecyclerView row: the author header, the text, the
 * location, like and comment counters, and one media section chosen by content type. The media
 * section is an image grid, an audio player with a spinning cover and a circular progress ring, an
 * inline video with a seek bar and a full-screen hand-off, or a long-graphic card. bind first
 * hides and resets every media section, then dispatches to bindImageGrid, bindAudio, bindVideo or
 * bindLongGraphic. The audio player, the timer Handler, the rotating view, the rotation animator,
 * its angle and the playing position are static, so every holder shares one player and one spin.
 * Video and audio progress are driven by runnables that reschedule themselves on that shared
 * Handler.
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
import com.renmeria.Widget.MyImageView;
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
import android.graphics.Color;

/**
 * Views are looked up once, in the full constructor. Most clicks go to the single listener passed
 * to bind, which tells items apart by the tags set on each view.
 */
public class FeedItemHolder extends RecyclerView.ViewHolder {
    public View containerView;
    public LinearLayout rootLayout;
    public TextView instrumentClassificationTv;
    public TextView instrumentModelNameTv;
    public MyImageView instrumentBrandImage;
    public RelativeLayout headImageRoot;
    public TextView userNameTv;
    public TextView timeTv;
    public ImageView moreSelectIv;
    public TextView contentTv;
    public MyImageView instrumentHeadImage;
    public LinearLayout instrumentMusicalLayout;
    public NoScrollGridView imageGrid;
    public LinearLayout locationLayout;
    public LinearLayout likeLayout;
    public LinearLayout commentLayout;
    public TextView locationTv;
    public TextView likeTv;
    public TextView commentTv;

    public ImageView shareIv;
    public ImageView likeIv;




    private RelativeLayout exploreVideoLayout;
    private ProgressBar videoProgressBar;
    private RelativeLayout playControlLayout;
    private TextView playProcessTv;
    private ImageView videoPauseIv;
    private ImageView videoFullIv;
    private MyImageView videoPreviewIv;
    private ImageView videoStartIv;
    private TextView allProcessTv;
    private SeekBar progressSeekBar;
    private VideoView videoView;
    private LinearLayout videoContainer;


    /**
     * Shared by all holders. startAudio reuses it when the URL matches, or replaces it.
     * releaseAudio nulls it, and a holder's progress tick then drops back to idle.
     */
    public static MediaPlayerHelper audioPlayer;
    /**
     * Static and overwritten by every constructor, so all holders post their video and audio
     * progress runnables to the most recently supplied Handler.
     */
    private static Handler timerHandler;
    /**
     * The audioShowLayout of the holder whose audio is spinning. resetAudio compares it with its
     * own layout so that recycling one row does not stop another row's spin.
     */
    private static View rotatingView;
    private static ObjectAnimator circleAnimator;
    /**
     * Last angle reported by the running animator. pauseAudio keeps it, so a resume continues from
     * there instead of snapping back to 0.
     */
    private static float circleAngle = 0;
    /**
     * Milliseconds for one full 360° turn of the audio cover.
     */
    private static long circleDuration = 5 * 1000;
    /**
     * Adapter position of the item whose audio was last started; -1 after releaseAudio.
     */
    public static int playingPosition = -1;

    /**
     * Empty until bindVideo finds a video resource. isVideoUrlEmpty on this value blocks both
     * inline start and full screen.
     */
    private String videoPlayUrl;
    private String videoPreviewUrl = "";
    /**
     * True only while a finger is on the seek bar, so progress changes seek the video only during
     * a drag.
     */
    private boolean seekDragging = false;

    /**
     * Set by bindInstrument and cleared by resetVideo. Video completion reads it to decide whether
     * the instrument card, hidden when playback started, should reappear.
     */
    private boolean hasInstrument = false;


    private String pendingUrl;

    public RelativeLayout audioMainLayout;
    public RelativeLayout audioShowLayout;
    public ImageView audioBgIv;
    public HoloCircularProgressBar audioCircleProgress;
    public CircleImageView audioHeadImage;
    public ImageView audioControlIv;
    public ProgressBar audioProgressBar;

    TextView longGraphicClassificationTv;
    MyImageView longGraphicBrandImage;
    MyImageView longGraphicHeadImage;

    SelectableRoundedImageView longGraphicImage;
    RelativeLayout longGraphicMailLayout;

    TextView longGraphicTitleTv;
    LinearLayout longGraphicMusicalLayout;
    TextView longGraphicModelNameTv;

    /**
     * Passed to ImageViewUtils.bindUserHead when the header is drawn.
     */
    private String itemTag = "";
    private Activity activity;


    /**
     * The row's root is forced to the full screen width in pixels with wrap-content height. Every
     * other view is found by id here, so the bind methods assume this constructor was used.
     */
    public FeedItemHolder(Activity activity,Handler timerHandler, View itemView) {
        super(itemView);
        this.activity = activity;
        // Assigns the static field, so building a new holder changes the Handler that every
        // existing holder posts to.
        this.timerHandler = timerHandler;
        this.containerView = itemView;
        rootLayout = (LinearLayout) itemView.findViewById(R.id.root_view);

        int width = DeviceUtils.getScreenWidth();

        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(lp2);

        instrumentClassificationTv = (TextView) itemView.findViewById(R.id.subject_type_video_relation_classification);
        instrumentModelNameTv = (TextView)itemView.findViewById(R.id.subject_type_video_relation_model_name);
        instrumentBrandImage = (MyImageView)itemView.findViewById(R.id.subject_type_video_relation_brand_iamge);
        headImageRoot = (RelativeLayout)itemView.findViewById(R.id.head_image_root);

        userNameTv = (TextView) itemView.findViewById(R.id.user_name_tv);
        timeTv = (TextView) itemView.findViewById(R.id.subject_detail_tv);
        moreSelectIv = (ImageView) itemView.findViewById(R.id.subject_more_select_iv);
        contentTv = (TextView) itemView.findViewById(R.id.subject_content);

        instrumentHeadImage = (MyImageView)itemView.findViewById(R.id.subject_type_video_relation_head);
        instrumentMusicalLayout = (LinearLayout)itemView.findViewById(R.id.subject_type_video_relation_musical);

        imageGrid = (NoScrollGridView) itemView.findViewById(R.id.subject_type_iamge_grid_gv);

        locationLayout = (LinearLayout)itemView.findViewById(R.id.location_ll);
        likeLayout = (LinearLayout)itemView.findViewById(R.id.like_ll);
        commentLayout = (LinearLayout)itemView.findViewById(R.id.comment_ll);
        locationTv = (TextView) itemView.findViewById(R.id.location_tv);
        likeTv = (TextView) itemView.findViewById(R.id.like_tv);
        commentTv = (TextView) itemView.findViewById(R.id.comment_tv);
        shareIv = (ImageView)itemView.findViewById(R.id.share_iv);
        likeIv = (ImageView)itemView.findViewById(R.id.like_iv);



        //视频部分
        exploreVideoLayout = (RelativeLayout)itemView.findViewById(R.id.explore_video_rl);
        videoProgressBar = (ProgressBar) itemView.findViewById(R.id.iv_video_progress);
        playControlLayout = (RelativeLayout) itemView.findViewById(R.id.rl_play_control);
        playProcessTv = (TextView)itemView.findViewById(R.id.tv_play_process);
        videoPauseIv = (ImageView)itemView.findViewById(R.id.iv_video_pause);
        videoFullIv = (ImageView)itemView.findViewById(R.id.iv_video_full);
        videoPreviewIv = (MyImageView)itemView.findViewById(R.id.iv_video_preview);
        videoStartIv = (ImageView)itemView.findViewById(R.id.iv_video_start_iv);
        allProcessTv = (TextView) itemView.findViewById(R.id.tv_all_process);
        progressSeekBar = (SeekBar)itemView.findViewById(R.id.sb_progress);
        videoContainer = (LinearLayout) itemView.findViewById(R.id.vv_play_fl);

        //音频部分
        audioMainLayout = (RelativeLayout)itemView.findViewById(R.id.audio_main_rl);
        audioShowLayout = (RelativeLayout)itemView.findViewById(R.id.audio_show_rl);
        audioBgIv = (ImageView)itemView.findViewById(R.id.audio_bg_iv);
        audioCircleProgress = (HoloCircularProgressBar)itemView.findViewById(R.id.holoCircularProgressBar);
        audioHeadImage = (CircleImageView)itemView.findViewById(R.id.head_image_civ);
        audioControlIv = (ImageView)itemView.findViewById(R.id.audio_contro_iv);
        audioProgressBar = (ProgressBar)itemView.findViewById(R.id.iv_audio_progress);

        //长图
        longGraphicClassificationTv = (TextView) itemView.findViewById(R.id.long_graphic_subject_type_video_relation_classification);
        longGraphicBrandImage = (MyImageView)itemView.findViewById(R.id.long_graphic_subject_type_video_relation_brand_iamge);
        longGraphicHeadImage = (MyImageView)itemView.findViewById(R.id.long_graphic_subject_type_video_relation_head);

        longGraphicImage  = (SelectableRoundedImageView)itemView.findViewById(R.id.long_graphic_iv);
        longGraphicMailLayout = (RelativeLayout)itemView.findViewById(R.id.long_graphic_mail_rl);

        longGraphicTitleTv = (TextView) itemView.findViewById(R.id.long_graphic_title);
        longGraphicMusicalLayout = (LinearLayout)itemView.findViewById(R.id.long_graphic_subject_type_video_relation_musical);
        longGraphicModelNameTv = (TextView)itemView.findViewById(R.id.long_graphic_subject_type_video_relation_model_name);

    }

    // 不查找子视图，只保存 Activity 和 Handler
    public FeedItemHolder(Activity activity, Handler timerHandler, View itemView, boolean skipViewBinding) {
        super(itemView);
        this.activity = activity;
        FeedItemHolder.timerHandler = timerHandler;
    }

    public String getItemTag() {
        return itemTag;
    }

    /**
     * Hides the more button, the location row and the plain text, and shows the long-graphic card.
     * The image, the title and the instrument are filled only when the first resource has type 1.
     * Otherwise the card is shown with whatever a recycled holder last put in it.
     */
    private void bindLongGraphic(final Activity activity, SubjectModel subject, View.OnClickListener listener){
        moreSelectIv.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);
        longGraphicMailLayout.setVisibility(View.VISIBLE);
        contentTv.setVisibility(View.GONE);



        SubjectConTentModel contentModel = subject.getContent();
        List<SubjectContentResourcesModel> contentResourcesModels = contentModel.getContentResources();
        if(contentResourcesModels!=null&&contentResourcesModels.size()>0){
            if(contentResourcesModels.get(0).getType()==1){
                String imageUrl = contentResourcesModels.get(0).getResource();
                ImageViewUtils.showImageWithScale(longGraphicImage, imageUrl, "540", "380", 1);
                longGraphicTitleTv.setText(contentModel.getContentText());

                // The stream id tag plus tag_second true lets the shared listener know that this
                // click comes from a long-graphic image.
                longGraphicImage.setTag(subject.getStreamId());
                longGraphicImage.setTag(R.id.tag_second, true);
                longGraphicImage.setOnClickListener(listener);

                //乐器
                MusicalInstrumentIdModel musicalInstrumentIdModel = subject.getContent().getInstrument();

                if (musicalInstrumentIdModel != null) {
                    longGraphicMusicalLayout.setVisibility(View.VISIBLE);
                    longGraphicMusicalLayout.setTag(musicalInstrumentIdModel.getInstrumentId());
                    // Unlike the video and audio instrument card, which forwards to the shared
                    // listener, this card navigates directly to the instrument detail screen.
                    longGraphicMusicalLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @com.growingio.android.sdk.instrumentation.Instrumented
                        public void onClick(View view) {
                            //来自growingio的API
                            com.growingio.android.sdk.agent.VdsAgent.onClick(this, view);
                            // The tag was set from getInstrumentId just above. The cast unboxes
                            // it, and the id is passed on as a string.
                            int musicalInstrumentId = (int )view.getTag();
                            IntentNavigator.startMusicalDetail(activity, musicalInstrumentId + "");
                        }
                    });
                    ImageViewUtils.showImageWithSizeURL(longGraphicHeadImage, musicalInstrumentIdModel.getCategoryImage(), "88");
                    ImageViewUtils.showImageWithDefault(longGraphicBrandImage,musicalInstrumentIdModel.getBrandImage());
                    if (StringUtils.isEmpty(musicalInstrumentIdModel.getClassification())) {
                        longGraphicClassificationTv.setVisibility(View.GONE);
                    } else {
                        longGraphicClassificationTv.setVisibility(View.VISIBLE);
                        longGraphicClassificationTv.setText(musicalInstrumentIdModel.getClassification());
                    }
                    longGraphicModelNameTv.setText(musicalInstrumentIdModel.getModelName());
                }else {
                    longGraphicMusicalLayout.setVisibility(View.GONE);
                }



            }
        }

    }

    public void setItemTag(String itemTag) {
        this.itemTag = itemTag;
    }

    /**
     * Inflates the subject layout with no parent and runs the full constructor. gridOpensDetail is
     * accepted here but is not passed on.
     */
    public static FeedItemHolder create(final Activity activity, final Handler timerHandler,boolean gridOpensDetail){

        View itemView = View.inflate(activity,R.layout.subject,null);
        return new FeedItemHolder(activity,timerHandler,itemView);
    }



    /**
     * Uses gridOpensDetail false. The grid adapter then gets true, and no grid click listeners are
     * attached by bindImageGrid.
     */
    public void bind(final Activity activity, final SubjectModel subject, int position, View.OnClickListener listener){
        bind(activity, false, subject, position, listener);
    }

    /**
     * Holders are recycled, so every media section is hidden, a playing video is stopped and every
     * tag_second flag is reset before the one matching the content type is shown. When the profile
     * is null nothing is rebound and the views keep the previous item's content.
     */
    public void bind(final Activity activity, boolean gridOpensDetail, final SubjectModel subject, final int position, View.OnClickListener listener){
        // content and counter are dereferenced without checks inside the profile branch, so both
        // must be non-null whenever the profile is.
        UserInfoModel profile = subject.getProfile();
        final SubjectConTentModel contentModel = subject.getContent();
        CounterModel counterModel = subject.getCounter();

        if(profile!=null){
            ImageViewUtils.bindUserHead(activity,headImageRoot,profile,itemTag);
            userNameTv.setText(profile.getNickname());
            timeTv.setText(DateUtils.formatTimeAgo(subject.getCreateTime()));

            //文字
            String content = contentModel.getContentText();
            if(!StringUtils.isEmpty(content)) {
                contentTv.setTag(subject.getStreamId());
                // The stream id tag set just above is what the shared listener reads when the
                // clickable text is tapped.
                StringUtils.setClickableTextWithColor(activity, "#333333", contentTv, content, listener);
            }else{
                contentTv.setText("");
            }


            imageGrid.setVisibility(View.GONE);
            resetVideo();
            exploreVideoLayout.setVisibility(View.GONE);
            audioMainLayout.setVisibility(View.GONE);
            longGraphicMailLayout.setVisibility(View.GONE);
            // These three are re-shown on every bind because bindLongGraphic hides them for
            // long-graphic items.
            locationLayout.setVisibility(View.VISIBLE);
            moreSelectIv.setVisibility(View.VISIBLE);
            contentTv.setVisibility(View.VISIBLE);

            instrumentMusicalLayout.setVisibility(View.GONE);
            // tag_second is true only for long-graphic items (TYPE_LONG_GRAPHIC). It is reset here so a
            // recycled holder does not keep true for another type.
            rootLayout.setTag(R.id.tag_second, false);
            commentLayout.setTag(R.id.tag_second, false);
            contentTv.setTag(R.id.tag_second, false);



            //图片
            if(contentModel.getContentType() == AppConstants.TYPE_1){
                bindImageGrid(activity, gridOpensDetail, subject.getStreamId(), contentModel.getContentResources());
                //音频
            }else if(contentModel.getContentType() == AppConstants.TYPE_2){

                bindAudio(position, subject, listener);
                //视频
            }else if (contentModel.getContentType() == AppConstants.TYPE_3){
                bindVideo(subject, listener);
            }else if (contentModel.getContentType() == AppConstants.TYPE_LONG_GRAPHIC){
                bindLongGraphic(activity, subject, listener);
                // Set after bindLongGraphic so that these flags override the false values written
                // above for this item only.
                rootLayout.setTag(R.id.tag_second, true);
                commentLayout.setTag(R.id.tag_second, true);
                contentTv.setTag(R.id.tag_second, true);
            }

            //地址
            locationTv.setText(contentModel.getGeoText());

            //喜欢
            likeTv.setText(counterModel.getLikes() + "");

            if (subject.isLike()) {
                likeIv.setImageResource(R.mipmap.feed_icon_heart_pressed);
            } else {
                likeIv.setImageResource(R.mipmap.icon_heart_normal);
            }
            // The like row is tagged with the adapter position, while the root and comment rows
            // carry the stream id and share carries the whole subject. The listener must branch on
            // the view before casting the tag.
            likeLayout.setTag(position);
            likeLayout.setOnClickListener(listener);

            //评论
            commentTv.setText(counterModel.getComments() + "");
            rootLayout.setTag(subject.getStreamId());
            rootLayout.setOnClickListener(listener);

            moreSelectIv.setTag(position);
            moreSelectIv.setOnClickListener(listener);

            commentLayout.setTag(subject.getStreamId());
            commentLayout.setOnClickListener(listener);

            shareIv.setTag(subject);
            shareIv.setOnClickListener(listener);
        }
    }

    /**
     * The VideoView is torn down only when one exists, was loaded and sits in the container. The
     * UI flags and controls are reset in every case. The shared play time is zeroed so that a
     * later full-screen return does not seek into another item's video. The progress runnable is
     * removed from the shared Handler.
     */
    private void resetVideo() {
        if (videoContainer.getChildCount() > 0 && videoView != null && videoLoaded) {
            videoView.stopPlayback();
            videoView = null;
            videoContainer.removeAllViews();
        }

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
        PermissionUtils.setCurrentPlayTime(0);
        stopProgressUpdates();
    }

    /**
     * The adapter receives the inverse of gridOpensDetail, and the literal 3 is passed through as
     * given. When gridOpensDetail is true, a tap on a blank area opens the explore detail, and a
     * tap on a cell opens the image browser at that cell. When it is false, no listeners are
     * attached here, and callers may use setOnTouchBlankListener.
     */
    private void bindImageGrid(final Activity activity, boolean gridOpensDetail, final int streamId, final List<SubjectContentResourcesModel> imageModels){
        imageGrid.setVisibility(View.VISIBLE);
        imageGrid.setTag(streamId);
        imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ImageGridAdapter adapter = new ImageGridAdapter(activity,!gridOpensDetail,imageModels,3);
        imageGrid.setAdapter(adapter);
        if(gridOpensDetail){
            imageGrid.setOnTouchBlankPositionListener(new NoScrollGridView.OnTouchBlankPositionListener() {
                @Override
                public void onTouchBlankPosition(MotionEvent ev, View lastView) {
                    // Reads the stream id from the tag of the view NoScrollGridView passes. The
                    // cast unboxes it, so the tag must be an Integer.
                    int streamBean = (int)lastView.getTag();
                    IntentNavigator.startExploreDetail(activity, streamBean + "");
                }
            });
            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    com.growingio.android.sdk.agent.VdsAgent.onItemClick(this, adapterView, view, position, id);

                    // All resource URLs are collected in model order so that the browser can page
                    // through the whole set from the tapped one.
                    ArrayList<String> imageList = new ArrayList<>();
                    for(SubjectContentResourcesModel imageModel:imageModels){
                        imageList.add(imageModel.getResource());
                    }
                    // The index comes from the cell's tag rather than the position argument. A
                    // missing tag would throw when it is unboxed.
                    int position2 = (Integer) view.getTag();

                    ShareManager.trackEvent(AppConstants.EVENT_CLICK_PLAY, "streamId", streamId + "", "type", AppConstants.TYPE_1 + "");

                    IntentNavigator.startBrowseImageAt(activity,position2,imageList);
                }
            });
        }


    }

    /**
     * The null check lets this be called on holders built with the constructor that binds no
     * views.
     */
    public void setOnTouchBlankListener(NoScrollGridView.OnTouchBlankPositionListener onTouchBlankPositionListener) {
        if (imageGrid != null) {
            imageGrid.setOnTouchBlankPositionListener(onTouchBlankPositionListener);
        }
    }

    private boolean autoPlay = false;

    private boolean audioStarted = false;

    /**
     * True from onPrepared until the next resetVideo.
     */
    private boolean videoPrepared = false;
    /**
     * Set when full screen opens. The next progressRunnable run clears it and seeks to the time
     * stored through PermissionUtils.
     */
    private boolean returningFromFullScreen = false;

    /**
     * bind has already run resetVideo, so a recycled holder never keeps another item's VideoView
     * or flags. videoPlayUrl here holds the video stream URL and videoPreviewUrl holds the preview image URL.
     */
    private void bindVideo(final SubjectModel model, View.OnClickListener listener) {
        // Cleared first, so an item without a usable video resource keeps an empty URL and both
        // the start and the full-screen actions do nothing.
        videoPlayUrl = "";

        exploreVideoLayout.setVisibility(View.VISIBLE);

        SubjectContentResourcesModel contentResourcesModel = model.getContent().getContentResourceByType(AppConstants.TYPE_3);
        if (contentResourcesModel != null && !StringUtils.isEmpty(contentResourcesModel.getResource())) {
            String videoImageUrl;
            videoPlayUrl = contentResourcesModel.getResource();
            videoPlayUrl = MediaPlayerHelper.prefixWithVideoBaseUrl(videoPlayUrl);

            // The preview image is the item's type-1 resource. Without one, an empty URL is passed
            // to the image loader.
            contentResourcesModel = model.getContent().getContentResourceByType(AppConstants.TYPE_1);
            if (contentResourcesModel != null) {
                videoImageUrl = contentResourcesModel.getResource();
            } else {
                videoImageUrl = "";
            }

            videoPreviewUrl = videoImageUrl;
            ImageViewUtils.showImageWithScale(videoPreviewIv, videoImageUrl, "540", "380", 1);


            videoPauseIv.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    ShareManager.trackEvent(AppConstants.EVENT_CLICK_PLAY, "streamId", model.getStreamId() + "", "type", AppConstants.TYPE_3 + "");
                    toggleVideo();
                }
            });

            // Inline playback is paused and marked as paused by the user, and its progress ticks
            // are stopped, before full screen opens. The two players then never run together.
            videoFullIv.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.pause();
                        videoPausedByUser = true;
                        videoPauseIv.setImageResource(R.drawable.play);
                    }
                    stopProgressUpdates();
                    openFullScreen();
                }
            });

            // The first tap goes through toggleVideo to startVideo, because resetVideo left
            // videoLoaded false.
            videoStartIv.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    videoStartIv.setVisibility(View.GONE);
                    instrumentMusicalLayout.setVisibility(View.GONE);
                    toggleVideo();
                }
            });

            progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser keeps the programmatic setProgress calls from progressRunnable
                    // from triggering seekTo. Only a touch drag seeks. Progress is in milliseconds
                    // because the max is the video duration.
                    if (videoView != null && seekDragging && fromUser) {
                        // Progress is in milliseconds because onPrepared sets the max to the video
                        // duration. A drag to 30000 therefore seeks to 30 seconds.
                        videoView.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    seekDragging = true;
                }

                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //来自growingio的API
                    com.growingio.android.sdk.agent.VdsAgent.onStopTrackingTouch(this, seekBar);
                    seekDragging = false;
                }
            });

            // The instrument card is bound only when a video resource exists. Otherwise it stays
            // hidden from bind.
            bindInstrument(model,listener);
        }
    }


    /**
     * When the subject has no instrument, nothing changes. bind already hid the card, and
     * resetVideo left hasInstrument false. Clicks on the card go to the shared listener with the
     * instrument id as the tag.
     */
    private void bindInstrument(SubjectModel subjectModel, View.OnClickListener listener) {
        MusicalInstrumentIdModel musicalInstrumentIdModel = subjectModel.getContent().getInstrument();

        if (musicalInstrumentIdModel != null) {
            hasInstrument = true;
            instrumentMusicalLayout.setVisibility(View.VISIBLE);
            instrumentMusicalLayout.setTag(musicalInstrumentIdModel.getInstrumentId());
            instrumentMusicalLayout.setOnClickListener(listener);
            ImageViewUtils.showImageWithSizeURL(instrumentHeadImage, musicalInstrumentIdModel.getCategoryImage(), "88");
            ImageViewUtils.showImageWithDefault(instrumentBrandImage, musicalInstrumentIdModel.getBrandImage());
            if (StringUtils.isEmpty(musicalInstrumentIdModel.getClassification())) {
                instrumentClassificationTv.setVisibility(View.GONE);
            } else {
                instrumentClassificationTv.setVisibility(View.VISIBLE);
                instrumentClassificationTv.setText(musicalInstrumentIdModel.getClassification());
            }
            instrumentModelNameTv.setText(musicalInstrumentIdModel.getModelName());
        }
    }

    /**
     * When videoLoaded is false, a new VideoView is built. Otherwise startVideo has already
     * created videoView, and its isPlaying state picks play or pause.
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
     * Stopping the ticks freezes the seek bar and time label at the paused position.
     */
    private void pauseVideo() {

        videoView.pause();
        videoPausedByUser = true;
        stopProgressUpdates();
        videoPauseIv.setImageResource(R.drawable.play);
    }

    private boolean videoPausedByUser = false;

    /**
     * Resumes the existing VideoView, unlike startVideo, which builds a new one, and restarts the
     * one-second ticks.
     */
    private void playVideo() {
        videoPausedByUser = false;

        videoView.start();
        startProgressUpdates();
        videoPreviewIv.setVisibility(View.GONE);
        videoPauseIv.setImageResource(R.drawable.pause);
    }

    /**
     * The start time is added only when a VideoView exists, so a video never started inline opens
     * without it. The flag set here makes the next progress tick seek to the stored play time.
     */
    private void openFullScreen() {
        if (!isVideoUrlEmpty()) {
            returningFromFullScreen = true;
            Intent intent = new Intent(activity, FullScreenAcitity.class);
            intent.putExtra("video_key", videoPlayUrl);
            if (videoView != null) {
                intent.putExtra("video_start_time", videoView.getCurrentPosition());
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Reads the play time kept in PermissionUtils. resetVideo sets it to 0 on every bind.
     */
    public static int getSeekPosition() {
        return PermissionUtils.getCurrentPlayTime();
    }

    public boolean isVideoUrlEmpty() {
        return StringUtils.isEmpty(videoPlayUrl);
    }



    /**
     * True from startVideo until resetVideo. While true, videoView is non-null, and completion
     * does not clear it.
     */
    private boolean videoLoaded = false;

    /**
     * Steps are ordered so that the pause button and the layout tap do nothing until the media is
     * prepared. The pause button is disabled, and a click handler that ignores taps replaces the
     * layout's listener. onPrepared then enables seeking, sets the seek max and the total time to
     * the duration in milliseconds, swaps in a handler that shows or hides the controls, and
     * starts progress ticks.
     */
    private void startVideo() {
        if (isVideoUrlEmpty()) {
            return;
        }
        videoLoaded = true;
        videoPausedByUser = false;
        // A static flag on MainActivity marks that a video started. It is set here and not cleared
        // anywhere in this holder.
        if (activity instanceof MainActivity)
            MainActivity.videoPlaying = true;

        videoProgressBar.setVisibility(View.VISIBLE);
        Uri videoUri = Uri.parse(videoPlayUrl);
        createVideoView();
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();

        videoView.seekTo(0);
        videoPauseIv.setEnabled(false);
        exploreVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @com.growingio.android.sdk.instrumentation.Instrumented
            public void onClick(View v) {
                //来自growingio的API
                com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
                //准备完成前点击不处理
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoPrepared = true;
                progressSeekBar.setEnabled(true);
                allProcessTv.setText(String.format("%s", DateUtils.formatMinutesSeconds(videoView.getDuration())));
                progressSeekBar.setMax(videoView.getDuration());
                progressSeekBar.setProgress(0);
                videoProgressBar.setVisibility(View.GONE);
                videoPauseIv.setEnabled(true);
                exploreVideoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @com.growingio.android.sdk.instrumentation.Instrumented
                    public void onClick(View v) {
                        //来自growingio的API
                        com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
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


        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoProgressBar.setVisibility(View.GONE);
                videoPauseIv.setImageResource(R.drawable.play);
                stopProgressUpdates();
                return false;
            }
        });

        // Restores the start overlay, the preview and, if present, the instrument card, and stops
        // the ticks. videoLoaded stays true, so the next tap reaches playVideo on the same
        // VideoView.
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
        // start is called before preparation has finished. VideoView keeps the request and begins
        // playback once prepared.
        videoPreviewIv.setVisibility(View.GONE);
        videoView.start();
        videoPauseIv.setImageResource(R.drawable.pause);

    }

    /**
     * A fresh VideoView, built with the activity context, is added to the container on each start.
     * resetVideo removes it again.
     */
    private void createVideoView() {
        videoView = new VideoView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(layoutParams);
        videoContainer.addView(videoView);
    }

    /**
     * Posts the first tick immediately. The runnable then reschedules itself every 1000 ms while
     * the video plays.
     */
    public void startProgressUpdates() {
        timerHandler.post(progressRunnable);
    }

    public void stopProgressUpdates() {
        timerHandler.removeCallbacks(progressRunnable);
    }

    /**
     * Each tick samples the position and posts the label and seek-bar update as a separate
     * runnable. It reschedules only while the video plays and the bar has not reached its max.
     * That check reads the bar before the posted update runs, so it sees the previous tick's
     * value. With a 10000 ms max, a tick that samples 10000 still sees the earlier 9000 and
     * schedules one more tick.
     */
    private Runnable progressRunnable = new Runnable() {
        private int currentPosition;

        @Override
        public void run() {
            if (returningFromFullScreen) {
                returningFromFullScreen = false;
                videoView.seekTo(getSeekPosition());
            }
            currentPosition = videoView.getCurrentPosition();
            timerHandler.post(new Runnable() {
                @Override
                public void run() {
                    playProcessTv.setText(String.format("%s", DateUtils.formatMinutesSeconds(currentPosition)));
                    progressSeekBar.setProgress(currentPosition);
                }
            });
            if (progressSeekBar.getProgress() != progressSeekBar.getMax() && videoView != null && videoView.isPlaying()) {
                timerHandler.postDelayed(progressRunnable, 1 * 1000);
            }
        }
    };

    /**
     * The full audio URL for this holder. Comparing it with the shared player's path tells whether
     * this row still owns the player.
     */
    public  String audioPlayUrl = "";



    /**
     * Whole seconds stored as floats. Their ratio, 0 to 1, drives the circular progress ring.
     */
    private float audioProgressSeconds = 0;
    private float audioDurationSeconds = 0;


    /**
     * Index 0 is shown while idle or paused, and index 1 while playing.
     */
    private int[] stateIcons = {R.mipmap.play, R.mipmap.suspend};


    /**
     * The control button cycles through these states: idle starts, playing pauses and paused
     * resumes.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_PLAYING = 1;
    private final int STATE_PAUSED = 2;
    private int playState = STATE_IDLE;
    private boolean audioStartRequested = false;

    /**
     * Does not stop the shared player or remove this holder's audio tick. The emptied URL no
     * longer matches the player's path, so the next tick resets the ring and state and stops
     * itself.
     */
    public void resetAudio() {
        audioControlIv.setVisibility(View.VISIBLE);
        if (rotatingView == audioShowLayout) {
            clearRotation();
        }
        playState = STATE_IDLE;
        audioPlayUrl = "";
        audioProgressSeconds = 0;
        audioDurationSeconds = 0;
        audioCircleProgress.setProgress(0);

        audioProgressBar.setVisibility(View.GONE);


    }

    /**
     * The control button gets its listener only when an audio resource exists. Without one, the
     * button shows but does nothing. The cover and the blurred background use the item's type-1
     * image.
     */
    private void bindAudio(final int position, final SubjectModel model, View.OnClickListener listener) {
        resetAudio();
        audioMainLayout.setVisibility(View.VISIBLE);
        bindInstrument(model, listener);

        SubjectContentResourcesModel audioResourceModel = model.getContent().getContentResourceByType(AppConstants.TYPE_2);
        if (audioResourceModel != null && !StringUtils.isEmpty(audioResourceModel.getResource())) {
            SubjectContentResourcesModel imageResourceModel = model.getContent().getContentResourceByType(AppConstants.TYPE_1);
            String imageUrl = "";
            if (imageResourceModel != null) {
                imageUrl = imageResourceModel.getResource();
            }
            ImageViewUtils.showImageWithScale(audioHeadImage, imageUrl, "540", "380", 1);
            ImageViewUtils.showBlurredImage(audioBgIv, imageUrl);

            //按播放状态切换：未播放→开始，播放中→暂停，已暂停→继续
            audioControlIv.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    switch (playState) {
                        case STATE_IDLE:
                            startAudio(position, model);
                            break;
                        case STATE_PLAYING:
                            pauseAudio();
                            break;
                        case STATE_PAUSED:
                            resumeAudio(position, model);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Loading state: the button hides, a spinner shows and a no-op click handler absorbs taps on
     * the audio area until onAudioPrepared removes it. The player is kept when it already holds
     * this URL, and is otherwise stopped and replaced. The state becomes playing before
     * preparation, so a second tap would go to pauseAudio.
     */
    private void startAudio(int position, final SubjectModel model) {

        ShareManager.trackEvent(AppConstants.EVENT_CLICK_PLAY, "streamId", model.getStreamId() + "", "type", AppConstants.TYPE_2 + "");

        playingPosition = position;
        audioStartRequested = true;


        audioControlIv.setVisibility(View.GONE);
        audioProgressBar.setVisibility(View.VISIBLE);
        audioMainLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
            }
        });

        SubjectContentResourcesModel contentResourcesModel = model.getContent().getContentResourceByType(AppConstants.TYPE_2);
        if (contentResourcesModel != null && !StringUtils.isEmpty(contentResourcesModel.getResource())) {
            audioPlayUrl = contentResourcesModel.getResource();
            audioPlayUrl = MediaPlayerHelper.prefixWithAudioBaseUrl(audioPlayUrl);

            if (audioPlayer == null) {
                audioPlayer = new MediaPlayerHelper(audioPlayUrl);
            } else {
                if (!audioPlayUrl.equals(audioPlayer.getMediaPath())) {
                    audioPlayer.stop();
                    audioPlayer = new MediaPlayerHelper(audioPlayUrl);
                }
            }

            playState = STATE_PLAYING;
            audioProgressSeconds = 0;
            audioCircleProgress.setProgress(0);
            // Stops whichever row was spinning, since the shared player now belongs to this one.
            clearRotation();
            audioPlayer.playWithErrorListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    onAudioPrepared();
                }
            }, new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On a load failure the row returns to idle with the play icon, and the player
                    // is released.
                    ToastUtils.show("文件加载失败,请稍后再试");
                    audioControlIv.setVisibility(View.VISIBLE);
                    audioControlIv.setImageResource(stateIcons[0]);
                    audioProgressBar.setVisibility(View.GONE);
                    playState = STATE_IDLE;
                    audioPlayer.releasePlayer();
                    audioCircleProgress.setProgress(0);
                    stopAudioProgress();
                    return false;
                }
            });
        }
    }

    /**
     * Looping is enabled, so the progress tick has to wrap its own counter. UI changes are posted
     * to the shared Handler. This holder becomes the rotating view and starts spinning from angle
     * 0.
     */
    private void onAudioPrepared() {
        audioPlayer.setLooping(true);
        audioPlayer.start();
        timerHandler.post(new Runnable() {
            @Override
            public void run() {
                audioMainLayout.setOnClickListener(null);
                audioControlIv.setImageResource(stateIcons[1]);
                audioProgressBar.setVisibility(View.GONE);
                audioControlIv.setVisibility(View.VISIBLE);
                updateAudioDuration();
                startAudioProgress();
                rotatingView = audioShowLayout;
                startRotation(false);
            }
        });
    }

    /**
     * cancel leaves the animator and rotatingView in place, and circleAngle holds the last angle,
     * so resumeAudio can continue the spin.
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
     * When the shared player still holds this URL, playback resumes. The ring's seconds are
     * re-read from the player, for example 65432 ms becoming 65. When another row has taken the
     * player, it is released and this item starts over.
     */
    private void resumeAudio(int position, SubjectModel model) {
        if (audioPlayer != null && audioPlayUrl.equals(audioPlayer.getMediaPath())) {
            audioControlIv.setImageResource(stateIcons[1]);
            playState = STATE_PLAYING;
            startRotation(true);
            audioPlayer.start();
            audioProgressSeconds = audioPlayer.getPosition() / 1000L;
            startAudioProgress();
        } else {
            releaseAudio();
            startAudio(position, model);
        }
    }

    public void stopAudioProgress() {
        timerHandler.removeCallbacks(audioProgressRunnable);
    }

    /**
     * The first audio tick comes one second after start or resume, unlike the video ticks, which
     * begin immediately.
     */
    private void startAudioProgress() {
        timerHandler.postDelayed(audioProgressRunnable, 1 * 1000);
    }

    /**
     * The division is done on integers before the value becomes a float. Audio shorter than one
     * second gives 0, which is raised to 1 so that the ring ratio never divides by zero. For
     * example, 800 ms gives 0, then 1.
     */
    private void updateAudioDuration() {
        audioDurationSeconds = audioPlayer.getDuration() / 1000L;
        if (audioDurationSeconds == 0) {
            audioDurationSeconds = 1;
        }
    }



    /**
     * Counts one second per tick instead of asking the player each time. When the count reaches
     * the duration, it re-reads the player's position, because looping has restarted the track. If
     * that is still past the duration, it subtracts one duration. For example, with a 30 s
     * duration, 29 becomes 30 and is re-read as 0, giving a ring of 0/30. If the tick finds the
     * player gone or playing another URL, the row returns to idle.
     */
    public Runnable audioProgressRunnable = new Runnable() {
        @Override
        public void run() {

            if (audioPlayer == null || !audioPlayUrl.equals(audioPlayer.getMediaPath())) {

                audioCircleProgress.setProgress(0);
                audioControlIv.setImageResource(stateIcons[0]);
                playState = STATE_IDLE;
                stopAudioProgress();
                return;
            }
            audioProgressSeconds++;
            if (audioProgressSeconds >= audioDurationSeconds) {
                audioProgressSeconds = audioPlayer.getPosition() / 1000L;
            }
            if (audioProgressSeconds > audioDurationSeconds) {
                audioProgressSeconds = audioProgressSeconds-audioDurationSeconds;
            }
            audioCircleProgress.setProgress(audioProgressSeconds / audioDurationSeconds);
            timerHandler.postDelayed(audioProgressRunnable, 1 * 1000);


        }
    };

    /**
     * Does nothing when no player exists. Holders keep their playState. Any that are still ticking
     * see the null player on their next tick and reset to idle, while paused ones restart through
     * resumeAudio.
     */
    public static void releaseAudio() {
        if (audioPlayer != null) {
            clearRotation();
            audioPlayer.releasePlayer();
            audioPlayer = null;
            playingPosition = -1;
        }
    }

    /**
     * A fresh start resets the angle to 0, and a resume keeps it, so a spin paused at 90°
     * continues from 90° to 450°. The update listener stores each frame's angle for the next
     * pause.
     */
    private static void startRotation(boolean resume) {
        if (!resume) {
            circleAngle = 0;
        }

        if (rotatingView != null) {
            circleAnimator = ViewAnimationUtils.rotateInfinite(rotatingView, circleDuration, circleAngle, circleAngle + 360);
            circleAnimator.setInterpolator(new LinearInterpolator());
            circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    circleAngle = (float) animation.getAnimatedValue();
                }
            });
            if (!circleAnimator.isStarted()) {
                circleAnimator.start();
            }
        }
    }

    /**
     * Only stops the animator. The shared references are kept for a later resume.
     */
    private static void cancelRotation() {
        if (circleAnimator != null) {
            circleAnimator.cancel();
        }
    }

    /**
     * Unlike cancelRotation, this detaches the spin from its row and drops both shared references,
     * so a later startRotation for that row has no view to rotate until onAudioPrepared assigns
     * one.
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
