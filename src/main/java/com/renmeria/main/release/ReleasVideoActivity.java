/*
 * Video release screen: it reads the recorded video path and cover source from the intent. On
 * send, the token reply starts the video upload and, when the cover is a local file, the cover
 * upload. It publishes with type "3" once both done flags are true. Progress is kept in
 * LoadingDialog.getMax() units in the inherited fields, and their mean drives the shared dialog.
 */
package com.renmeria.main.release;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.dialog.LoadingDialog;
import com.renmeria.main.release.video.VideoPlayActivity;
import com.renmeria.model.QiNiuTokenModel;
import com.renmeria.model.SubjectContentResourcesModel;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.upload.QiNiuUploader;
import com.renmeria.upload.UploadResultHandler;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpProgressHandler;

import org.json.JSONObject;
import com.renmeria.constants.AppConstants;

/**
 * 发布视频
 */
public class ReleasVideoActivity extends BaseReleaseActivity {
    /**
     * Intent key for the video file path, read in onCreate.
     */
    public static String VIDEO_FILE_PATH_EXTRA = "VideoFilePth";
    public static String IMAGE_TYPE_EXTRA = "IMAGE_TYPE";
    public static String IMAGE_SRC_EXTRA = "IMAGE_SRC";
    private QiNiuTokenModel.QiNiuToken coverToken;
    private QiNiuTokenModel.QiNiuToken videoToken;
    /**
     * Set after super.onCreate, so it is still null while initMediaView runs. The cover click
     * reads it only when tapped, by which time it is set.
     */
    private String videoPath;
    private String sourceType = "TYPE_URL";
    private String coverSrc;
    /**
     * Reset on each token reply. The completion that finds the other flag already true starts
     * publishing.
     */
    private boolean videoDone;
    private boolean coverDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_RELEASVIDEOACTIVITY");
        // The video screen shows the related-item row.
        setRelationVisible(true);
        videoPath = getIntent().getStringExtra(VIDEO_FILE_PATH_EXTRA);
    }

    @Override
    public void initSendButton() {
        // Installs the send button: it shows the loading dialog, then requests tokens through
        // QiNiuUploader.fetchVideoTokens, with uploadListener taking the reply.
        setRightText(ResourceHelper.getStringRes(R.string.send_out), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LoadingDialog.show(getCurrentActivity());
                QiNiuUploader.getInstance();
                QiNiuUploader.fetchVideoTokens(getRequestTag(), uploadListener, volleyErrorListener);
            }
        });
    }

    @Override
    public void initMediaView() {
        ((ViewStub) findViewById(R.id.audio_viewstub)).inflate();
        ImageView coverIv = (ImageView) findViewById(R.id.release_cover_iv);
        sourceType = getIntent().getStringExtra(IMAGE_TYPE_EXTRA);
        coverSrc = getIntent().getStringExtra(IMAGE_SRC_EXTRA);
        // A "TYPE_RES_ID" cover keeps the layout's image. Other types load coverSrc by their type.
        if (!"TYPE_RES_ID".equals(sourceType)) {
            ImageViewUtils.showImageByType(coverIv, sourceType, coverSrc);
        }

        coverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens VideoPlayActivity with the video path under its key and finishes this
                // screen.
                IntentNavigator.startActivityWithExtrasAndFinish(getCurrentActivity(), VideoPlayActivity.class, VideoPlayActivity.VIDEO_FILE_PATH_KEY, videoPath);
            }
        });
    }

    private void startPublish() {
        // "3" is the type code sent for video.
        publishRelease("3", releaseEditEt.getText().toString(), locationLatLng, locationName, resources);
    }

    // 两个上传都到最大进度后才发布
    private ApiResponseListener uploadListener = new ApiResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // Cleared so a repeated send starts from an empty list. coverUploadProgress and
            // videoUploadProgress are inherited fields and are not reset here.
            resources.clear();
            // Reset so that completions from an earlier send cannot count toward this one.
            videoDone = false;
            coverDone = false;
            qiniuTokens = QiNiuUploader.getInstance().parseTokens(response);
            coverToken = QiNiuUploader.getInstance().findTokenByType(qiniuTokens, AppConstants.TYPE_IMAGE);
            videoToken = QiNiuUploader.getInstance().findTokenByType(qiniuTokens, AppConstants.TYPE_VIDEO);
            // Here coverKey holds coverToken's key.
            coverKey = coverToken.getKey();

            // Only a local cover goes up under coverToken's key below; a server cover is sent by its own name.
            resources.add(new SubjectContentResourcesModel(coverToken.getType(), sourceType.equals("TYPE_FILE_PATH") ? coverToken.getKey() : coverSrc));
            // Added after the cover, so the list sent holds the cover entry first and the video
            // entry second.
            resources.add(new SubjectContentResourcesModel(videoToken.getType(), videoToken.getKey()));
            // The file at videoPath goes up under videoToken's key and token. Its progress is kept
            // in videoUploadProgress.
            uploadResource(videoPath, videoToken.getKey(), videoToken.getToken(), new UploadResultHandler() {
                @Override
                public void onComplete(String key, ResponseInfo info, JSONObject res) {
                    super.onComplete(key, info, res);
                    videoUploadProgress = LoadingDialog.getMax();
                    videoDone = true;
                    // Publishing starts from whichever completion finds both uploads
                    // completed.
                    if (coverDone) {
                        startPublish();
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    // For example, with a max of 100, a percent of 0.4 gives 40. With the cover
                    // done at 100, the dialog shows (100+40)/2-1 = 69.
                    videoUploadProgress = (int) (percent * LoadingDialog.getMax());
                    LoadingDialog.setProgress((coverUploadProgress + videoUploadProgress) / 2 - 1);
                }
            });

            if (sourceType.equals("TYPE_FILE_PATH")) {
                // Uploads the local cover file under coverToken's key and token. Its progress goes
                // into coverUploadProgress.
                uploadResource(coverSrc, coverToken.getKey(), coverToken.getToken(), new UploadResultHandler() {
                    @Override
                    public void onComplete(String key, ResponseInfo info, JSONObject res) {
                        super.onComplete(key, info, res);
                        coverUploadProgress = LoadingDialog.getMax();
                        coverDone = true;
                        // When the video has already finished, this cover completion is the one
                        // that publishes.
                        if (videoDone) {
                            startPublish();
                        }
                    }
                }, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        coverUploadProgress = (int) (percent * LoadingDialog.getMax());
                        LoadingDialog.setProgress((coverUploadProgress + videoUploadProgress) / 2 - 1);
                    }
                });
            } else {
                // A remote cover counts as finished at once, so the video completion alone starts
                // publishing.
                coverUploadProgress = LoadingDialog.getMax();
                coverDone = true;
            }
        }

        @Override
        public void onFailure(JSONObject response) {
            super.onFailure(response);
            // A failed token request shows a toast and closes the dialog. Nothing is uploaded.
            ToastUtils.showToast("发布失败");
            LoadingDialog.dismiss();
        }


    };
}
