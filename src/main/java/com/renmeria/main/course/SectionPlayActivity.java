/*
 * Plays a lesson section's instructional video full screen in landscape, fetching it first when
 * needed. A section id from the launching intent selects a section of the current chapter.
 * loadSection builds the download URL and local paths from that id and the section's version. It
 * then either plays straight from disk, when a README with the same version is present, or asks
 * for storage permission, downloads a zip, unzips it and plays. The next button, the end of
 * playback and the replay, next and select events all lead back to loadSection or to the player,
 * which overwrite sectionId, section, the paths and nextSectionId on each load.
 */
package com.renmeria.main.course;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.constants.AppConstants;
import com.renmeria.dialog.SectionCompletionDialogUtiles;
import com.renmeria.dialog.SectionSelectDialog;
import com.renmeria.download.DownloadTask;
import com.renmeria.download.UnzipTask;
import com.renmeria.download.TaskLauncher;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.NextSectionPlayEvent;
import com.renmeria.eventbus.event.ReplaySectionPlayEvent;
import com.renmeria.eventbus.event.SelectSectionPlayEvent;
import com.renmeria.model.ReadmeModel;
import com.renmeria.model.SyllabusModel;
import com.renmeria.pitchUtils.detection.PitchListener;
import com.renmeria.pitchUtils.recording.AudioRecorder;
import com.renmeria.util.FileUtils;
import com.renmeria.util.Logger;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the control views and as the callback for both the storage
 * and the microphone permission requests.
 */
public class SectionPlayActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener, PitchListener {

    /**
     * Intent extra that holds the section id as a string; onCreate trims it and parses it with
     * Integer.parseInt, so a missing extra or non-numeric text throws there.
     */
    public static String sectionIdKey = "sectionId";

    public static final String VIDEO_KEY = "video_key";
    public static final String VIDEO_START_TIME = "video_start_time";

    private boolean started = false;
    private VideoBridge videoBridge;

    /**
     * Id of the chapter's final section, taken from the end of the list in onCreate.
     */
    private int lastSectionId = 0;
    private int sectionId = 0;
    /**
     * 0 means there is no following section; the nextSectionId > 0 checks decide whether the
     * dialogs and the next event offer or perform a move.
     */
    private int nextSectionId = 0;
    /**
     * Stays 0.5 until a README is parsed in playVideo; it is passed to SectionSelectDialog.
     */
    private float scale = 0.5f;
    private boolean exerciseMode = false;

    private DownloadTask downloader;
    private UnzipTask zipExtractor;

    /**
     * All five are recomputed together in loadSection from sectionId and the section version; see
     * the example there.
     */
    private String downloadUrl, saveDirPath, zipFileName, zipFilePath, readmeFilePath;

    @Bind(R.id.vv_play)
    VideoView vvPlay;
    @Bind(R.id.iv_video_preview)
    ImageView ivVideoPreview;

    private SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean section;
    private ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sections;
    private SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chapter;
    @Bind(R.id.back_activity_seciton_paly_iv)
    ImageView backActivitySecitonPalyIv;
    @Bind(R.id.more_activity_seciton_paly_iv)
    ImageView moreActivitySecitonPalyIv;
    @Bind(R.id.cycle_activity_seciton_paly_tv)
    TextView cycleActivitySecitonPalyTv;
    @Bind(R.id.accompany_activity_seciton_paly_tv)
    TextView accompanyActivitySecitonPalyTv;
    @Bind(R.id.six_activity_seciton_paly_tv)
    TextView sixActivitySecitonPalyTv;
    @Bind(R.id.yuansu_activity_seciton_paly_tv)
    TextView yuansuActivitySecitonPalyTv;
    @Bind(R.id.tmetronome_activity_seciton_paly_tv)
    TextView tmetronomeActivitySecitonPalyTv;
    @Bind(R.id.tuner_activity_seciton_paly_tv)
    TextView tunerActivitySecitonPalyTv;
    @Bind(R.id.pause_activity_seciton_paly_iv)
    ImageView pauseActivitySecitonPalyIv;
    @Bind(R.id.replay_activity_seciton_paly_iv)
    ImageView replayActivitySecitonPalyIv;
    @Bind(R.id.rl_activity_seciton_paly_control)
    RelativeLayout rlActivitySecitonPalyControl;
    private String videoPath, sectionVideo;
    @Bind(R.id.root_activity_section_play_rl)
    RelativeLayout rootActivitySectionPlayRl;
    @Bind(R.id.more_activity_seciton_next_iv)
    TextView moreActivitySecitonNextIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Hides the status and navigation bars; on KitKat and later both bars are also made
        // translucent.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_section_play);
        // Fills the @Bind fields; setupClickListeners below depends on them being non-null.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        EventBusHelper.register(getActivity());

        setupClickListeners();

        // Requires a current chapter with at least one section, since the last element is read
        // directly and an empty list throws here.
        chapter = SharedPrefsHelper.getCurrentChapter();
        sections = chapter.getSections();
        lastSectionId =  sections.get(sections.size() - 1).getSectionId();
        String sectionIdStr = getIntent().getStringExtra(sectionIdKey);
        setSectionId(Integer.parseInt(sectionIdStr.trim()));

        loadSection();
    }

    private void setSectionId(int sectionId){
        this.sectionId = sectionId;
    }

    /**
     * Resolves sectionId to a section, marks it as the only selected one, recomputes
     * nextSectionId, then chooses between playing from disk and fetching again. It runs from
     * onCreate and again each time an event changes sectionId, so every derived path is
     * overwritten on each call.
     */
    private void loadSection() {
        section = SharedPrefsHelper.findSectionById(sectionId + "");
        if (chapter == null || sections == null || section == null) {
            ToastUtils.showToast("数据不存在");
            return;
        }
        chapter.clearSectionsSelectState();
        section.setSelect(true);
        findNextSectionId();
        int version = section.getVersion();
        // Example: sectionId 12 with version 3 gives VIDEO_BASE_URL + "12/3", the save directory
        // <video dir>/12/3, the archive <video dir>/12/3/3.zip and the README at <video
        // dir>/12/3/README, so each version gets its own directory.
        downloadUrl = AppConstants.VIDEO_BASE_URL + sectionId + "/" + version;
        Logger.debug("downLoadstr=" + downloadUrl);
        saveDirPath = FileUtils.getInstructionalVideoDir() + "/" + sectionId + "/" + version;
        zipFileName = version + ".zip";
        zipFilePath = saveDirPath + "/" + zipFileName;
        readmeFilePath = saveDirPath + "/README";
        Logger.debug("mCurrentSectionId= " + sectionId + "   downLoadstr=" + downloadUrl + "   saveFileDirPaht=" + saveDirPath + "   zipFileName=" + zipFileName + "   zipFilePath=" + zipFilePath);
        Logger.debug("1111    readmeFilePath=" +readmeFilePath);
        // Local files are reused only when a non-empty README exists and its version equals the
        // section's. A missing README or a version mismatch leads to a fresh download, and an
        // unparsable one stops with a toast and no playback.
        if (FileUtils.isRegularFile(readmeFilePath) && !FileUtils.isFileEmpty(readmeFilePath)){
            ReadmeModel readmeModel = ReadmeModel.pareseObjectByLocalFilePath(readmeFilePath, ReadmeModel.class);
            if (readmeModel == null){  //readme文件损坏
                ToastUtils.showToast("readme文件损坏");
                return;
            }
            if (readmeModel.getVersion() != section.getVersion()){  //说明两个文件的版本不同
                requestStoragePermission();
            } else {
                playVideo();
            }
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Two request codes arrive here. The storage request downloads only when both read and write
     * are granted and otherwise finishes the activity; code 0, from requestRecordPermission, only
     * sets recordPermissionGranted when the first result is a grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.REQUEST_CODE_READ_STORAGE_PERMISSION) { // 读写存储权限
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                downloadVideo();
            } else {
                ToastUtils.showToast(getActivity(), ResourceHelper.getStringRes(R.string.permission_denied));
                finish();
            }
            // The storage branch returns without calling super; any other code falls through to
            // it.
            return;
        } else if (requestCode == 0) {
            if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                recordPermissionGranted = true;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * If requestPermissions returns true, the download starts at once; otherwise the outcome for
     * this request code is handled in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        if (PermissionUtils.requestPermissions(getActivity(), AppConstants.REQUEST_CODE_READ_STORAGE_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            downloadVideo();
        }
    }

    private void setupClickListeners() {
        // Any touch on the root layout flips the control bar between shown and hidden; returning
        // false leaves the event unconsumed.
        rootActivitySectionPlayRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (rlActivitySecitonPalyControl.getVisibility() == View.GONE) {
                    rlActivitySecitonPalyControl.setVisibility(View.VISIBLE);
                } else {
                    rlActivitySecitonPalyControl.setVisibility(View.GONE);
                }
                return false;
            }
        });
        moreActivitySecitonPalyIv.setOnClickListener(this);
        pauseActivitySecitonPalyIv.setOnClickListener(this);
        replayActivitySecitonPalyIv.setOnClickListener(this);
        backActivitySecitonPalyIv.setOnClickListener(this);
        cycleActivitySecitonPalyTv.setOnClickListener(this);
        accompanyActivitySecitonPalyTv.setOnClickListener(this);
        sixActivitySecitonPalyTv.setOnClickListener(this);
        yuansuActivitySecitonPalyTv.setOnClickListener(this);
        moreActivitySecitonNextIv.setOnClickListener(this);

    }

    /**
     * Returns this activity; used wherever helpers, listeners or the event bus need an Activity.
     */
    public Activity getActivity(){
        return this;
    }


    /**
     * Parses the README itself because on the download path it is reached from the unzip callback,
     * where no earlier parse exists. If the README cannot be parsed or names no video, the
     * activity finishes.
     */
    private void playVideo() {

        Logger.debug("22222    readmeFilePath=" + readmeFilePath + "  saveFileDirPaht=" + saveDirPath);
       final ReadmeModel readmeModel = ReadmeModel.pareseObjectByLocalFilePath(readmeFilePath, ReadmeModel.class);
        if (readmeModel == null) {
            ToastUtils.showToast("readme文件损坏，解析失败");
            finish();
            return;
        }
        final String tips = readmeModel.getTips();
        sectionVideo = readmeModel.getSectionVideo();
        if (StringUtils.isEmpty(sectionVideo)) {
            ToastUtils.showToast("readme文件损坏，视频名称为空");
            finish();
            return;
        }
        scale = readmeModel.getScale();
        if (!section.isExercise() && !section.isMusictTheory()) {
            exerciseMode = false;
        }
        // The video is expected directly inside the save directory, under the name the README
        // gives.
        videoPath = saveDirPath + "/" + sectionVideo;
        if (TextUtils.isEmpty(videoPath.trim())) {
            return;
        }
        // A plain file path with no scheme is parsed into a Uri and handed to the VideoView.
        Uri uri = Uri.parse(videoPath);
        vvPlay.setVideoURI(uri);
        vvPlay.requestFocus();
        vvPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
        // Finishing the video marks the section as reaching SECTION_COMPLETE_SCORE. The dialog is told
        // whether a next section exists.
        vvPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_play);
                SharedPrefsHelper.updateSectionProgress(section.getSectionId(), AppConstants.SECTION_COMPLETE_SCORE);
                SectionCompletionDialogUtiles.showVideoDialog(getActivity(), tips, nextSectionId > 0 ? true : false);
            }
        });
        // start is called without waiting for onPrepared, and the button icon is switched to the
        // pause glyph to match the playing state.
        vvPlay.start();
        pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_pause);


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Stops playback, cancels the downloader and stops the extractor only if each was ever
     * created, then unregisters from events and dismisses the score dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vvPlay != null) {
            vvPlay.stopPlayback();
        }
        if (downloader != null) {
            downloader.cancel();
        }
        if (zipExtractor != null) {
            zipExtractor.stop();
        }

        EventBusHelper.unregister(getActivity());

        SectionCompletionDialogUtiles.dismissScoreDialog();
    }

    /**
     * Next is routed through NextSectionPlayEvent, so the button and any other poster share one
     * handler. Choosing a section pauses, hides the controls and opens SectionSelectDialog. Back
     * finishes the activity and returns at once.
     */
    @Override
    @com.growingio.android.sdk.instrumentation.Instrumented
    public void onClick(View v) {
        com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.more_activity_seciton_next_iv:
                EventBusHelper.post(new NextSectionPlayEvent());
                break;
            case R.id.back_activity_seciton_paly_iv:
                finish();
                return;
            case R.id.more_activity_seciton_paly_iv:  //视频选集
                vvPlay.pause();
                pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_play);
                rlActivitySecitonPalyControl.setVisibility(View.GONE);
                SectionSelectDialog.show(getActivity(), chapter, sectionId, scale);
                break;
            case R.id.pause_activity_seciton_paly_iv:   //暂停或继续播放
                // Toggles on the player's actual state rather than on a stored flag; the icon is
                // then set to the action the next press will take.
                if (vvPlay.isPlaying()) {
                    vvPlay.pause();
                    pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_play);
                } else {
                    vvPlay.start();
                    pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_pause);
                }
                break;
            case R.id.replay_activity_seciton_paly_iv:  //重播视频
                replayVideo();
                break;
            default:
                break;
        }
    }


    /**
     * Pauses and hides the controls before showing the score dialog. Exercise and music-theory
     * sections are marked complete here, after the syllabus list is saved, while plain video
     * sections are marked in the completion listener.
     */
    private void showCompletionDialog(Activity context, int scoreValue, int scoreAmount) {
        vvPlay.pause();
        pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_play);
        rlActivitySecitonPalyControl.setVisibility(View.GONE);
        boolean hasNextSection = nextSectionId > 0 ? true : false;
        SharedPrefsHelper.saveSyllabusList();
        if (section.isExercise() || section.isMusictTheory()) {
            SharedPrefsHelper.updateSectionProgress(section.getSectionId(), AppConstants.SECTION_COMPLETE_SCORE);
        }
        SectionCompletionDialogUtiles.showScoreDialog(getActivity(), scoreValue, scoreAmount, hasNextSection);
    }

    /**
     * Scans every position, and when the element at i has the current id and a successor exists,
     * takes that successor's id. For ids [5, 7, 9]: current 7 matches at i=1 and gives 9; current
     * 9 sits at the last index, so nextSectionId stays 0. If an id occurs twice, the later match
     * wins.
     */
    private void findNextSectionId(){
        nextSectionId = 0;
        int sectionsSize = sections.size();
        for (int i = 0; i < sectionsSize; i++) {
            if (i + 1 < sectionsSize && sections.get(i).getSectionId() == sectionId){
                nextSectionId = sections.get(i + 1).getSectionId();
            }
        }
    }

    /**
     * Seeks to 0 and starts only when not already playing, so replay works both during playback
     * and after completion.
     */
    private void replayVideo() {
        seekVideo(0);
        if (!vvPlay.isPlaying()) {
            vvPlay.start();
        }
        pauseActivitySecitonPalyIv.setImageResource(R.mipmap.seciton_pause);
    }

    private void seekVideo(int time) {
        if (vvPlay != null) {
            vvPlay.seekTo(time);
        }
    }

    @Override
    protected void onResume() {
        // Landscape is requested on every resume, but only when the requested orientation differs,
        // before super.onResume runs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onResume();
    }


    /**
     * When the download finishes, extraction starts, and when extraction finishes, playVideo runs,
     * so the chain is download, then extract, then play. If the download cannot be started, a
     * toast is shown and no video appears.
     */
    private void downloadVideo() {

        TaskLauncher.EmptyProgressListener progressListener = new TaskLauncher.EmptyProgressListener() {
            @Override
            public void onFinish() {
                extractZipFile();
            }
        };

        try {
            downloader = TaskLauncher.startDownload(downloadUrl, saveDirPath, zipFileName, TaskLauncher.createProgressListener(getActivity(), false, false, progressListener));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("downLoader  下载失败请重新进入");
            ToastUtils.showToast("下载失败请重新进入");
            return;
        }
    }


    public void extractZipFile() {
        // An empty zip at this point is treated as a failed download, and no extraction is
        // attempted.
        if (FileUtils.isFileEmpty(zipFilePath)) {
            Logger.debug("doZipExtractorWork  下载失败请重新进入");
            ToastUtils.showToast("下载失败请重新进入");
            return;
        }
        TaskLauncher.EmptyProgressListener progressListener = new TaskLauncher.EmptyProgressListener() {
            @Override
            public void onFinish() {
                playVideo();
            }
        };

        try {
            zipExtractor = TaskLauncher.startUnzip(zipFilePath, saveDirPath, TaskLauncher.createProgressListener(getActivity(), true, true, progressListener));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("doZipExtractorWork  解压失败请重新进入");
            ToastUtils.showToast("解压失败请重新进入");
            return;
        }
    }

    /**
     * Restarts the current video from the beginning through the same path as the replay button.
     */
    public void onEventMainThread(ReplaySectionPlayEvent event) {
        replayVideo();
    }

    /**
     * Marks the current section complete before switching, then loads the next one through
     * loadSection, which may lead to a new permission request and download.
     */
    public void onEventMainThread(NextSectionPlayEvent event){
        if (nextSectionId > 0){
            if (vvPlay != null){
                vvPlay.pause();
            }
            SharedPrefsHelper.updateSectionProgress(section.getSectionId(), AppConstants.SECTION_COMPLETE_SCORE);  //更新当前小节进度
            setSectionId(nextSectionId);
            loadSection();
        } else {
            ToastUtils.showToast("没有下一节");
        }
    }

    /**
     * Switches to the chosen section id without marking the current one complete.
     */
    public void onEventMainThread(SelectSectionPlayEvent event){
        setSectionId(event.getSectionId());
        loadSection();
    }


    /**
     * Set only by requestRecordPermission or by the code-0 permission result; startRecording reads
     * it.
     */
    private boolean recordPermissionGranted=false;
    private Thread recorderThread;

    /**
     * If the permission is already held, the flag is set at once; otherwise the request uses code
     * 0, whose result is handled in onRequestPermissionsResult.
     */
    private void requestRecordPermission(){
        switch (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)){
            case PackageManager.PERMISSION_GRANTED: {
                recordPermissionGranted = true;
                break;
            }
            case PackageManager.PERMISSION_DENIED: {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                break;
            }
        }

    }
    /**
     * Runs AudioRecorder.startRecording on its own thread, whose handle releaseRecorder later
     * joins. If the permission flag is not set, the whole process ends with System.exit(-1).
     */
    private void startRecording(){

        if (recordPermissionGranted){
            recorderThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
                    AudioRecorder.startRecording();
                }
            });
            recorderThread.start();
        }else{
            System.exit(-1);
        }

    }


    /**
     * Stops the recorder before joining so that the recording thread can return, and must follow
     * startRecording, since it joins recorderThread. An interruption is only logged; any other
     * exception ends the process.
     */
    private void releaseRecorder(){
        AudioRecorder.stopRecording();

        try {
            recorderThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
            System.exit(-1);
        }
    }

    private void cleanup(){
    }


    /**
     * Receives detected pitch data; the body does nothing with it.
     */
    @Override
    public void onPitchDetected(String noteName, double volume, double pitch){

    }


}
