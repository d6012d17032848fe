/*
 * Plays the recorded audio file and lets the user pick a cover image before moving on to
 * ReleasAudioActivity. onCreate checks that the recording exists, then sets up the helper player,
 * a shared Timer, the seek bar, a horizontal list of image sources and a request for cover images.
 * The play control cycles idle, playing and paused. Once the player is prepared, a once-a-second
 * task advances the elapsed time and seek bar while the head image rotates. Image sources come
 * from the server, the camera and the photo picker; each is inserted at the front of sources, and
 * the newest one becomes the selected source shown in the head image.
 */
package com.renmeria.main.release.audio;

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
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.R;
import com.renmeria.Widget.CircleImageView;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.event.SelecetPhotoComplete;
import com.renmeria.main.release.ReleasAudioActivity;
import com.renmeria.main.release.audio.player.MediaPlayerHelper;
import com.renmeria.model.ImageViewSrcType;
import com.renmeria.model.ReleaseCoverModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImagePickHelper;
import com.renmeria.photo.imagephoto.Imagephotohelper.PhotoSelection;
import com.renmeria.util.BitmapUtils;
import com.renmeria.util.DateUtils;
import com.renmeria.util.FileUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.ToastUtils;
import com.renmeria.util.ViewAnimationUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MediaPlayActivity extends BaseToolBarActivity {

    public static String AUDIO_PATH = "AUDIO_PATH";
    @Bind(R.id.head_image_civ)
    CircleImageView headImageCiv;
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
    String audioPath = "";
    /**
     * One of the STATE_ constants below; audioControIv dispatches on it.
     */
    private int playState = 0;
    private final int STATE_IDLE = 0, STATE_PLAYING = 1, STATE_PAUSED = 2;
    private Timer timer;
    private PlayProgressTask progressTask;
    /**
     * The playback position is counted locally in one-second steps and re-read from the player
     * only at resume and when the count reaches durationMillis.
     */
    private long positionMillis = 0;
    /**
     * True while the user drags the seek bar, so the progress task does not overwrite the thumb.
     */
    private boolean seeking = false;
    private long durationMillis = 1;
    /**
     * Index 0 is shown when not playing, index 1 while playing.
     */
    private int[] playIcons = new int[]{R.mipmap.play, R.mipmap.suspend};
    MediaPlayerHelper player;
    private HeadAdapter adapter;
    /**
     * Newest entries are kept at index 0; the adapter reads this list directly, so each change is
     * followed by notifyDataSetChanged.
     */
    private List<ImageViewSrcType> sources = new ArrayList<>();
    private SurfaceHolder surfaceHolder;

    /**
     * One full turn of the head image takes 5000 ms.
     */
    private long headRotateMillis = 5 * 1000;
    private ObjectAnimator headAnimator;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediaplay_activity);
        ButterKnife.bind(this);
        setRequestTag("REQUEST_TAG_MEDIAPLAYACTIVITY");
        registerEventBus();
        loadRecording();
    }


    private void loadRecording() {
        audioPath = FileUtils.getAudioRecordPath();
        // When no recording exists, the activity finishes without creating the player or the
        // Timer; stopPlayback and onDestroy check for a null player for this reason.
        if (!FileUtils.isRegularFile(audioPath)) {
            ToastUtils.showToast("播放文件不存在");
            finish();
        } else {
            player = new MediaPlayerHelper(audioPath);
            timer = new Timer();
            initToolbar();
            initSeekBar();
            initRecycler();
            loadCoverImages();
        }
    }


    public void initToolbar() {
        super.initLeftButton();
        setRightText("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty strings are passed when no source has been selected yet.
                String type = "",image="";
                if (selectedSource != null) {
                    type = selectedSource.getType();
                    image = selectedSource.getImageSrcByType(type);
                }
                IntentNavigator.startActivityWithExtrasAndFinish(getCurrentActivity(), ReleasAudioActivity.class
                        , ReleasAudioActivity.IMAGE_TYPE_EXTRA, type, ReleasAudioActivity.IMAGE_SRC_EXTRA, image);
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
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // The seek bar counts seconds, so a thumb released at 3 seeks to 3000 ms.
                seekTo(seekbarSb.getProgress() * 1000);
            }
        });
    }

    private void refreshDuration() {
        durationMillis = player.getDuration();//相隔毫秒数;
        // A zero duration becomes 1 ms, which gives a seek bar max of 1 / 1000 = 0.
        if (durationMillis == 0) {
            durationMillis = 1;
        }
        seekbarSb.setMax((int) (durationMillis / 1000));//获取歌曲长度-》setMax（）
        // The head image starts rotating only once the player has been prepared and its duration
        // is known.
        startHeadRotation();
        timeEndTv.setText(DateUtils.formatMinutesSeconds(durationMillis));
    }

    @OnClick(R.id.camera_iv)
    public void cameraIv() {
        // The camera writes to this path. onActivityResult and the REQUEST_CODE_CAMERA_PERMISSION branch read
        // selectedSource, so it must be set here first.
        newSource = new ImageViewSrcType("TYPE_FILE_PATH", FileUtils.getAudioHeadPath());
        ImagePickHelper.showPickDialog(getCurrentActivity(), newSource.getPath());
    }

    @OnClick(R.id.audio_contro_iv)
    public void audioControIv() {
        switch (playState) {
            case STATE_IDLE:
                // Plays at once only if storage read access is already granted. Otherwise playback
                // starts from the REQUEST_CODE_READ_STORAGE_PERMISSION result.
                if (PermissionUtils.requestPermission(getCurrentActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, AppConstants.REQUEST_CODE_READ_STORAGE_PERMISSION)) {
                    startPlayback();
                }
                break;
            case STATE_PLAYING:
                pausePlayback();
                break;
            case STATE_PAUSED:
                resumePlayback();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (STATE_PLAYING == playState) {
            this.pausePlayback();
        }
    }

    private void startPlayback() {
        audioControIv.setImageResource(playIcons[1]);
        playState = STATE_PLAYING;
        positionMillis = 0;
        seekbarSb.setProgress(0);
        timeStartTv.setText("00:00");
        // Everything after the prepare callback is deferred: looping, start, the duration refresh
        // (moved onto the UI thread) and the progress timer.
        player.play(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player.setLooping(true);
                player.start();
                runOnUiThread(new Runnable() {
                    public void run() {
                        refreshDuration();
                    }
                });
                startProgressTimer();
            }
        });

    }

    private void pausePlayback() {
        // cancel leaves headAngle at the last animated angle, so resuming continues the turn from
        // there.
        cancelHeadRotation();
        audioControIv.setImageResource(playIcons[0]);
        playState = STATE_PAUSED;
        player.pause();
        stopProgressTimer();
    }

    private void stopPlayback() {
        // end is used rather than cancel, which moves the animator to its end value.
        this.endHeadRotation();
        audioControIv.setImageResource(playIcons[0]);
        playState = STATE_IDLE;
        if (player != null) {
            player.stop();
        }
        stopProgressTimer();
    }

    private void resumePlayback() {
        audioControIv.setImageResource(playIcons[1]);
        playState = STATE_PLAYING;
        startHeadRotation();
        player.start();
        // Re-reads the real position so the one-second counter starts from where the player
        // actually stopped.
        positionMillis = player.getPosition();
        startProgressTimer();
    }

    private void cancelHeadRotation() {
        if (headAnimator != null)
            headAnimator.cancel();
    }

    private void seekTo(int postion) {
        positionMillis = postion;
        player.seekTo((int) positionMillis);
    }

    private float headAngle = 0;

    private void startHeadRotation() {
        headImageCiv.clearAnimation();
        // Each run animates from the saved angle through one more full turn; for example, a pause
        // at 90 degrees resumes as 90 to 450.
        headAnimator = ViewAnimationUtils.rotateInfinite(headImageCiv, headRotateMillis, headAngle, headAngle + 360);
        headAnimator.setInterpolator(new LinearInterpolator());
        headAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The update listener records the current angle so a later restart can continue
                // from it.
                headAngle = ((Float) animation.getAnimatedValue()).floatValue();
            }
        });
        headAnimator.start();
    }

    private void endHeadRotation() {
        if (headAnimator != null)
            headAnimator.end();
    }

    private void startProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
        }
        progressTask = new PlayProgressTask();
        // A TimerTask cannot be rescheduled, so a new one is made each time; ticks start one
        // second after the call.
        timer.schedule(progressTask, 1000, 1000);
    }

    private void stopProgressTimer() {
        if (progressTask != null)
            progressTask.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.stopPlayback();
        if (player != null) {
            player.releasePlayer();
            // The Timer exists only when the player was created, so it is cancelled inside the
            // same null check.
            timer.cancel();
        }
    }

    public class PlayProgressTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!seeking) {
                        // Example: with a 7500 ms duration the counter reads 1000 through 7000; at
                        // 8000 it reaches the duration, so it is replaced by the player's real
                        // position, which has wrapped because playback loops.
                        positionMillis += 1000;
                        if (positionMillis >= durationMillis)//否则有可能离结束差一秒的时候，离结束时间大
                            positionMillis = player.getPosition();
                        timeStartTv.setText(DateUtils.formatMinutesSeconds(positionMillis));
                        seekbarSb.setProgress((int) (positionMillis / 1000));
                    }
                }
            });
        }
    }

    private ImageViewSrcType newSource;
    private ImageViewSrcType selectedSource;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // newSource was set by cameraIv, and the camera wrote its picture to newSource's path.
        if (requestCode == ImagePickHelper.cameraRequestCode && resultCode == RESULT_OK) {
            if (null == newSource.getBitmap()) {
                Bitmap bitmap = BitmapUtils.decodeFile(newSource.getPath());
                // The copy's file name starts with SystemClock.currentThreadTimeMillis, the
                // current thread's time, followed by "head.jpg".
                String bitmapPath = FileUtils.getBitmapPath(SystemClock.currentThreadTimeMillis() + "head.jpg");
                BitmapUtils.saveBitmap(bitmap, bitmapPath);
                newSource.setBitmap(bitmap);
                newSource.setBitmapPath(bitmapPath);
            }
            sources.add(0, newSource);
            setCurrentSource(sources.get(0));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the photo picker's completion event on the main thread. Each selected image is
     * inserted at index 0, so selections [a, b] end up as [b, a, ...] and the last one becomes
     * current.
     */
    public void onEventMainThread(SelecetPhotoComplete event) {
        int size = PhotoSelection.selectedImages.size();

        for (int i = 0; i < PhotoSelection.selectedImages.size(); i++) {
            newSource = new ImageViewSrcType("TYPE_FILE_PATH", PhotoSelection.selectedImages.get(i).path, PhotoSelection.selectedImages.get(i).thumbPath);
            sources.add(0, newSource);
        }
        setCurrentSource(sources.get(0));
        adapter.notifyDataSetChanged();

        // PhotoSelection holds static shared state, so it is emptied after each use, which makes
        // the next pick start empty.
        PhotoSelection.selectedImages.clear();
        PhotoSelection.selectedCount = 0;
    }

    //场景图片封面轮播
    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewRv.setLayoutManager(manager);

        adapter = new HeadAdapter();
        recyclerviewRv.setAdapter(adapter);
        recyclerviewRv.setItemAnimator(new DefaultItemAnimator());
        // Measures the list with unspecified size constraints, so its measured size is taken from
        // its content.
        recyclerviewRv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

    }

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity.
     */
    Handler handler = new Handler();

    private void setCurrentSource(ImageViewSrcType viewSrcType) {
        selectedSource = viewSrcType;
        // The post reads selectedSource when it runs, so if two selections happen before it runs,
        // only the later one is shown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ImageViewUtils.showImageSource(headImageCiv, selectedSource);
            }
        });

    }


    private void loadCoverImages() {
        Api.fetchCoverImages(getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                ReleaseCoverModel model = ReleaseCoverModel.pareseObject(response, ReleaseCoverModel.class);
                if (null != model) {
                    if (null != model.getResult()) {
                        // Each URL is inserted at the front, so the list ends up in reverse order
                        // and the last URL becomes the current source. Nothing changes if the
                        // model or its result is null.
                        for (String s : model.getResult()) {
                            sources.add(0, new ImageViewSrcType("TYPE_URL", s));
                        }
                        setCurrentSource(sources.get(0));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.REQUEST_CODE_READ_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startPlayback();
            } else {
                ToastUtils.showToast(getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
            }

        } else if (requestCode == AppConstants.REQUEST_CODE_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Captures to newSource's path with cameraRequestCode, so the picture comes back
                // through onActivityResult.
                ImagePickHelper.captureImage(currentActivity, ImagePickHelper.cameraRequestCode, newSource.getPath());
            } else {
                ToastUtils.showToast(getCurrentActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    class HeadAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((HeadViewHolder) viewHolder, i);
        }

        public HeadViewHolder createHolder(ViewGroup viewGroup, int viewType) {
            return new HeadViewHolder(LayoutInflater.from(getCurrentActivity()).inflate(R.layout.audio_head_item, viewGroup, false));
        }

        public void bindItem(HeadViewHolder viewHolder, int position) {
            ImageViewSrcType source = MediaPlayActivity.this.sources.get(position);
            // The source is stored as the view's tag, and the click handler reads the tag back to
            // select the source bound to that view.
            viewHolder.imageView.setTag(source);
            ImageViewUtils.showImageSource(viewHolder.imageView, source);
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageViewSrcType tag = (ImageViewSrcType) view.getTag();
                    setCurrentSource(tag);
                }
            });

        }

        @Override
        public int getItemCount() {
            return MediaPlayActivity.this.sources.size();
        }

        class HeadViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;

            public HeadViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.image_iv);
            }
        }
    }

}
