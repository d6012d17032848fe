/*
 * Plays a recorded video and lets the user choose a cover image before moving on to the release
 * screen. onCreate reads the video path from the intent and sizes the SurfaceView, and then
 * loadVideo checks the file and builds the player, timer, toolbar, seek bar, cover list and cover
 * sources. Covers reach srcList from the video's own thumbnail, from URLs fetched from the server,
 * and from the camera or the photo picker. selectSrc records one of them as selectedSrc, shows it
 * in headImageiv and refreshes the list. The play button drives an IDLE/PLAYING/PAUSED state, and
 * while playing a ProgressTask on the Timer advances the elapsed time and the seek bar each
 * second.
 */
package com.renmeria.main.release.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.R;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.event.SelecetPhotoComplete;
import com.renmeria.main.release.ReleasVideoActivity;
import com.renmeria.main.release.audio.player.MediaPlayerHelper;
import com.renmeria.model.ImageViewSrcType;
import com.renmeria.model.ReleaseCoverModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImagePickHelper;
import com.renmeria.photo.imagephoto.Imagephotohelper.PhotoSelection;
import com.renmeria.util.BitmapUtils;
import com.renmeria.util.DateUtils;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.FileUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.Logger;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class VideoPlayActivity extends BaseToolBarActivity {
    /**
     * Intent extra key that onCreate reads to get the video file path.
     */
    public static String VIDEO_FILE_PATH_KEY = "VideoFilePth";
    public static String AUDIO_PATH_KEY = "AUDIO_PATH";

    @Bind(R.id.play_surfaceV)
    SurfaceView playSurfaceV;
    @Bind(R.id.head_image_iv)
    ImageView headImageiv;
    @Bind(R.id.audio_contro_iv)
    ImageView audioControIv;
    @Bind(R.id.time_start_tv)
    TextView timeStartTv;
    @Bind(R.id.seekbar_sb)
    SeekBar seekbarSb;
    @Bind(R.id.time_end_tv)
    TextView timeEndTv;
    @Bind(R.id.recyclerview_rv)
    RecyclerView recyclerviewRv;
    @Bind(R.id.camera_iv)
    ImageView cameraIv;
    /**
     * Created in loadVideo only when the file passes its check; it stays null when loadVideo
     * finishes the activity instead.
     */
    MediaPlayerHelper player;

    /**
     * Set from the intent in onCreate, and passed unchanged to ReleasVideoActivity by the
     * next-step button.
     */
    String videoPath = "";
    //初始状态
    private final int STATE_IDLE = 0;
    //播放状态
    private final int STATE_PLAYING = 1;
    //暂停状态
    private final int STATE_PAUSED = 2;
    //当前播放状态
    private int playState = STATE_IDLE;

    /**
     * A single Timer for the life of the activity: progress tasks are scheduled on it and
     * cancelled, and only onDestroy cancels the Timer itself.
     */
    private Timer timer;
    /**
     * The current progress task; startProgressTimer cancels it before scheduling a new one, so
     * ticks are not counted twice.
     */
    private ProgressTask progressTask;
    //上次播放的位置
    private long playPosition = 0;
    //是否被拖动到某个位置
    private boolean seeking = false;
    //总时长
    private long duration = 1;
    /**
     * Created in initRecyclerView; selectSrc and onEventMainThread call notifyDataSetChanged on
     * it, so it must exist before any cover is selected.
     */
    private AudioHeadAdapter coverAdapter;
    /**
     * The cover being added: cameraIv points it at the capture file, onActivityResult and the
     * camera-permission branch read it back, and onEventMainThread reassigns it for each picked
     * photo.
     */
    private ImageViewSrcType newSrc;
    /**
     * The cover sent on by the next-step button; onBindViewHolder compares its id with each
     * position, so it must be set before any row binds.
     */
    private ImageViewSrcType selectedSrc;

    /**
     * 播放，暂停
     */
    private int[] iconIds = new int[]{R.mipmap.play, R.drawable.transe
    };
    /**
     * Cover candidates in display order. Local thumbnails and user-picked images are inserted at
     * index 0, and remote URLs are appended at the end.
     */
    private List<ImageViewSrcType> srcList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay_activity);
        // The fields must be bound before resizeSurfaceView and loadVideo touch the views.
        ButterKnife.bind(this);
        // This tag is later passed to Api.fetchCoverImages through getRequestTag.
        setRequestTag("REQUEST_TAG_VIDEOPLAYACTIVITY");
        // Registering lets onEventMainThread receive SelecetPhotoComplete when the photo picker
        // finishes.
        registerEventBus();
        videoPath = getIntent().getStringExtra(VIDEO_FILE_PATH_KEY);
        resizeSurfaceView();
        loadVideo();
    }

    private void resizeSurfaceView() {
        int screenWidth = DeviceUtils.getScreenWidth();
        // Height is the screen width times VIDEO_WIDTH/VIDEO_HEIGHT. The 1.0f forces float
        // division so a ratio below 1 is not truncated to 0; for example, width 1080 with a 3:4
        // ratio gives 810.
        int surfaceHeight = (int) (screenWidth * (AppConstants.VIDEO_WIDTH * 1.0f / AppConstants.VIDEO_HEIGHT));
        // The cast needs the SurfaceView's parent in videoplay_activity to be a RelativeLayout;
        // any other parent type throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playSurfaceV.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = surfaceHeight;
        playSurfaceV.setLayoutParams(layoutParams);
    }

    private void loadVideo() {
        // The video must be a regular file of at least 10 bytes; anything else is treated as
        // missing and the activity closes.
        if (FileUtils.isRegularFile(videoPath) && (new File(videoPath).length() >= 10)) {
            player = new MediaPlayerHelper(videoPath);
            timer = new Timer();
            setupToolbar();
            initSeekBar();
            // The adapter must exist before the cover loaders run, because selectSrc calls
            // coverAdapter.notifyDataSetChanged().
            initRecyclerView();
            loadRemoteCovers();
            loadCoverBitmap();
        } else {
            Logger.error("VideoPlayActivity   init  播放文件不存在   ");
            finish();
        }
    }

    private void setupToolbar() {
        initLeftButton();
        setRightText("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty strings are sent for the cover type and path when no cover has been
                // selected.
                String type = "";
                String path = "";
                if (selectedSrc != null) {
                    type = selectedSrc.getType();
                    path = selectedSrc.getImageSrcByType(type);
                }
                // Extras are given as key, value pairs after the target class.
                IntentNavigator.startActivityWithExtrasAndFinish(getCurrentActivity()
                        , ReleasVideoActivity.class
                        , ReleasVideoActivity.IMAGE_TYPE_EXTRA
                        , type
                        , ReleasVideoActivity.IMAGE_SRC_EXTRA
                        , path
                        , ReleasVideoActivity.VIDEO_FILE_PATH_EXTRA
                        , videoPath);
            }
        });
    }

    private void initSeekBar() {
        seekbarSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While seeking is true, ProgressTask leaves the elapsed text and the seek bar
                // alone, so ticks don't move the thumb under the user's finger.
                seeking = true;
                //拖动进度条调节时
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //拖动进度条停止时
                seeking = false;
                //播放位置修改为seekbar位置
                seekTo(seekbarSb.getProgress() * 1000);
            }
        });
    }

    private void updateDuration() {
        duration = player.getDuration();
        // A reported length of 0 is stored as 1 ms, the field's starting value; the seek bar max
        // then becomes 0.
        if (duration == 0) {
            duration = 1;
        }
        // The max is in whole seconds and truncated, so 65400 ms gives a max of 65.
        seekbarSb.setMax((int) (duration / 1000));
        timeEndTv.setText(DateUtils.formatMinutesSeconds(duration));
    }

    @OnClick(R.id.camera_iv)
    public void cameraIv() {
        // The capture file path comes from FileUtils.getAudioHeadPath; onActivityResult later
        // reads the image back from that same path.
        newSrc = new ImageViewSrcType("TYPE_FILE_PATH", FileUtils.getAudioHeadPath());
        ImagePickHelper.showPickDialog(getCurrentActivity(), newSrc.getPath());
    }

    @OnClick(R.id.audio_contro_iv)
    public void audioControIv() {
        // Each tap moves along IDLE to PLAYING, PLAYING to PAUSED, and PAUSED to PLAYING; only
        // onPause and onDestroy return the state to IDLE, through stopPlay.
        switch (playState) {
            case STATE_IDLE:
                // If the check fails, playback starts from onRequestPermissionsResult once
                // REQUEST_CODE_READ_STORAGE_PERMISSION is granted.
                if (PermissionUtils.requestPermission(getCurrentActivity()
                        , Manifest.permission.READ_EXTERNAL_STORAGE, AppConstants.REQUEST_CODE_READ_STORAGE_PERMISSION)) {
                    startPlay();
                }
                break;
            case STATE_PLAYING:
                pausePlay();
                break;
            case STATE_PAUSED:
                resumePlay();
                break;
            default:
                break;
        }
    }

    /**
     * 播放
     */
    private void startPlay() {
        // iconIds[1] is shown while playing, and iconIds[0] when paused or stopped.
        audioControIv.setImageResource(iconIds[1]);
        playState = STATE_PLAYING;
        // Each start begins from zero: playPosition and the time display are reset before the
        // player prepares.
        playPosition = 0;
        seekbarSb.setProgress(0);
        timeStartTv.setText("00:00");
        // Looping, the duration display and the progress timer all start only once onPrepared
        // fires.
        player.playOnSurface(playSurfaceV.getHolder(), new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // With looping on, playback wraps at the end; ProgressTask then re-reads the real
                // position once its count passes duration.
                player.setLooping(true);
                player.start();
                // runOnUiThread lets hiding the cover and showing the duration work whichever
                // thread delivers onPrepared.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        headImageiv.setVisibility(View.GONE);
                        updateDuration();
                    }
                });
                startProgressTimer();
            }
        });
    }

    /**
     * 暂停
     */
    private void pausePlay() {
        audioControIv.setImageResource(iconIds[0]);
        playState = STATE_PAUSED;
        player.pause();
        cancelProgressTimer();
    }

    /**
     * 停止
     */
    private void stopPlay() {
        audioControIv.setImageResource(iconIds[0]);
        playState = STATE_IDLE;
        if (player != null) {
            player.stop();
        }
        cancelProgressTimer();
    }

    /**
     * 恢复播放
     */
    private void resumePlay() {
        audioControIv.setImageResource(iconIds[1]);
        playState = STATE_PLAYING;
        player.start();
        // Re-reading the player's position here replaces the tick-based estimate with the real one
        // before counting resumes.
        playPosition = player.getPosition();
        startProgressTimer();
    }

    /**
     * seekbar位置跳转
     *
     * @param position
     */
    private void seekTo(int position) {
        playPosition = position;
        player.seekTo((int) playPosition);
    }

    /**
     * 开始计时
     */
    private void startProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTask = new ProgressTask();
        // The first tick comes after 1 s and then every 1 s, and each tick adds exactly 1000 ms to
        // playPosition.
        timer.schedule(progressTask, 1000, 1000);
    }

    /**
     * 取消计时
     */
    private void cancelProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    /**
     * 计时器
     */
    public class ProgressTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask.run executes on the Timer's background thread, so the view updates and
            // playPosition changes are handed to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!seeking) {
                        // The position is estimated by counting 1000 ms per tick. Once the count
                        // reaches duration, for example 30000 for a 30 s clip that has looped, it
                        // is replaced by the player's actual position.
                        playPosition = playPosition + 1000;
                        if (playPosition >= duration) {
                            playPosition = player.getPosition();
                        }
                        timeStartTv.setText(DateUtils.formatMinutesSeconds(playPosition));
                        // The bar is in seconds, so 12000 ms sets progress 12.
                        seekbarSb.setProgress((int) (playPosition / 1000));
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops playback, sets the state to IDLE and releases the player.
        stopPlay();
        if (player != null) {
            player.releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlay();
        if (player != null) {
            player.releasePlayer();
        }
        if (timer != null) {
            // The Timer is cancelled only here, which ends its background thread.
            timer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // newSrc was set by cameraIv before the capture started.
        if (requestCode == ImagePickHelper.cameraRequestCode) {
            if (resultCode == RESULT_OK) {
                // When no bitmap is attached yet, the captured file is decoded and saved again
                // under a name made of the current time in milliseconds followed by head.jpg.
                if (newSrc.getBitmap() == null) {
                    Bitmap bitmap = BitmapUtils.decodeFile(newSrc.getPath());
                    String path = FileUtils.getBitmapPath(System.currentTimeMillis() + "head.jpg");
                    BitmapUtils.saveBitmap(bitmap, path);
                    newSrc.setBitmap(bitmap);
                    newSrc.setBitmapPath(path);
                }
                // The new capture goes to the front of the list and becomes the selection.
                srcList.add(0, newSrc);
                selectSrc(srcList.get(0));
            }
        }
    }

    public void onEventMainThread(SelecetPhotoComplete event) {
        PhotoSelection.selectedImages.size();
        // Each picked image is inserted at index 0, so the last one picked leads the list and is
        // selected; picks A then B give B, A, followed by the earlier entries.
        for (int i = 0; i < PhotoSelection.selectedImages.size(); i++) {
            newSrc = new ImageViewSrcType("TYPE_FILE_PATH",
                    PhotoSelection.selectedImages.get(i).path, PhotoSelection.selectedImages.get(i).bitmap);
            srcList.add(0, newSrc);
        }
        selectSrc(srcList.get(0));
        coverAdapter.notifyDataSetChanged();
        // Clearing the shared PhotoSelection state keeps the next pick from adding these images
        // again.
        PhotoSelection.selectedImages.clear();
        PhotoSelection.selectedCount = 0;
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRv.setLayoutManager(linearLayoutManager);
        coverAdapter = new AudioHeadAdapter();
        recyclerviewRv.setAdapter(coverAdapter);
        recyclerviewRv.setItemAnimator(new DefaultItemAnimator());
        recyclerviewRv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }


    /**
     * 加载本地封面图片
     */
    private void loadCoverBitmap() {
        // The thumbnail is saved to a file so it can be sent on by path; it is inserted first and
        // selected.
        Bitmap localCover = FileUtils.getVideoThumb(videoPath);
        if (localCover != null) {
            String path = FileUtils.saveBitmapToHead(localCover);
            ImageViewSrcType localCoverType = new ImageViewSrcType("TYPE_FILE_PATH", path, localCover);
            srcList.add(0, localCoverType);
            selectSrc(localCoverType);
        }
    }

    /**
     * 选取图片
     *
     * @param imageViewSrcType
     */
    private void selectSrc(ImageViewSrcType imageViewSrcType) {
        selectedSrc = imageViewSrcType;
        // The image update is posted through handler, which was created while the activity was
        // constructed, so it runs on that thread; notifyDataSetChanged below runs on the caller's
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This reads the field at run time rather than the argument, so when two
                // selections are posted, both runs show the later one.
                ImageViewUtils.showImageSource(headImageiv, selectedSrc);
            }
        });
        coverAdapter.notifyDataSetChanged();
    }

    /**
     * 获取专辑封面
     */
    private void loadRemoteCovers() {
        Api.fetchCoverImages(getRequestTag(), new ApiResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ReleaseCoverModel requestModel = ReleaseCoverModel.pareseObject(response, ReleaseCoverModel.class);
                if (requestModel != null) {
                    List<String> covers = requestModel.getResult();
                    if (covers != null) {
                        for (String src : covers) {
                            // Remote covers are URL-typed and appended after any local entries.
                            ImageViewSrcType imageViewSrcType = new ImageViewSrcType("TYPE_URL", src);
                            srcList.add(imageViewSrcType);
                        }
                        if (!srcList.isEmpty()) {
                            // Index 0 is not necessarily a URL: the local thumbnail or a picked
                            // image may already lead the list, and this selects whatever is first.
                            ImageViewSrcType imageViewSrcType = srcList.get(0);
                            //设置默认首图id为0
                            imageViewSrcType.setId(0);
                            selectSrc(imageViewSrcType);
                        }
                    }
                }
            }
        });
    }

    private Handler handler = new Handler();

    class AudioHeadAdapter extends RecyclerView.Adapter<AudioHeadAdapter.HeadViewHolder> {

        @Override
        public HeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HeadViewHolder(LayoutInflater.
                    from(VideoPlayActivity.this.getCurrentActivity()).
                    inflate(R.layout.audio_head_item, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(HeadViewHolder holder, final int position) {
            //当前选中的图片显示选中背景
            if (position == selectedSrc.getId()) {
                holder.selectBg.setVisibility(View.VISIBLE);
            } else {
                holder.selectBg.setVisibility(View.INVISIBLE);
            }

            ImageViewSrcType src = srcList.get(position);
            src.setId(position);
            // The tag carries this row's item, so the click selects the current item even after
            // the view is recycled.
            holder.imageView.setTag(src);
            ImageViewUtils.showImageSource(holder.imageView, src);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageViewSrcType src = (ImageViewSrcType) v.getTag();
                    selectSrc(src);
                }
            });
        }


        @Override
        public int getItemCount() {
            return srcList.size();
        }

        class HeadViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView selectBg;

            public HeadViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image_iv);
                selectBg = (ImageView) itemView.findViewById(R.id.selectbg);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.REQUEST_CODE_READ_STORAGE_PERMISSION) {
            // Storage was granted: the playback that audioControIv deferred starts now.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startPlay();
            } else {
                ToastUtils.show(getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
            }
        } else if (requestCode == AppConstants.REQUEST_CODE_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Camera was granted: the capture is retried into newSrc's path, using the request
                // code that onActivityResult checks.
                ImagePickHelper.captureImage(currentActivity, ImagePickHelper.cameraRequestCode, newSrc.getPath());
            } else {
                ToastUtils.show(getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
