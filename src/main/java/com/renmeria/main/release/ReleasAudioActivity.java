/*
 * Audio release screen: it shows a cover that reopens the recorder screen, and on send it fetches
 * audio upload tokens. The token reply starts the upload of the recorded audio and, when the cover
 * is a local file, of the cover too. It then publishes with type "2" once both progress values
 * reach 100. The two progress values, 0 to 100, are averaged into the shared loading dialog.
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
import com.renmeria.main.release.audio.MediaPlayActivity;
import com.renmeria.model.QiNiuTokenModel;
import com.renmeria.model.SubjectContentResourcesModel;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.upload.QiNiuUploader;
import com.renmeria.upload.UploadResultHandler;
import com.renmeria.util.FileUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpProgressHandler;

import org.json.JSONObject;
import com.renmeria.constants.AppConstants;

/**
 * 发布音频
 */
public class ReleasAudioActivity extends BaseReleaseActivity {
    /**
     * Intent keys read in initMediaView: the source type and its path or URL.
     */
    public static String IMAGE_TYPE_EXTRA = "IMAGE_TYPE";
    public static String IMAGE_SRC_EXTRA = "IMAGE_SRC";
    private QiNiuTokenModel.QiNiuToken coverToken;
    private QiNiuTokenModel.QiNiuToken audioToken;
    private String coverSrc;
    /**
     * The default is replaced in initMediaView by the IMAGE_TYPE extra. It decides whether the
     * cover is uploaded or sent by its source.
     */
    private String sourceType = "TYPE_URL";
    /**
     * Both are capped at 99 while an upload is running, so only a completion handler sets 100. The
     * publish check relies on that.
     */
    private int coverProgress = 0;
    private int audioProgress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestTag("REQUEST_TAG_RELEASAUDIOACTIVITY");
        // The audio screen shows the related-item row.
        setRelationVisible(true);
    }

    @Override
    public void initSendButton() {
        setRightText(ResourceHelper.getStringRes(R.string.send_out), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LoadingDialog.show(getCurrentActivity());
                QiNiuUploader.getInstance();
                // The reply goes to uploadListener. A network error goes to volleyErrorListener,
                // which closes the dialog.
                QiNiuUploader.fetchAudioTokens(getRequestTag(), uploadListener, volleyErrorListener);
            }
        });
    }

    @Override
    public void initMediaView() {
        ((ViewStub) findViewById(R.id.audio_viewstub)).inflate();
        ImageView coverIv = (ImageView) findViewById(R.id.release_cover_iv);
        sourceType = getIntent().getStringExtra(IMAGE_TYPE_EXTRA);
        coverSrc = getIntent().getStringExtra(IMAGE_SRC_EXTRA);
        // A "TYPE_RES_ID" cover leaves the image view as the layout set it. Other types load
        // coverSrc by their type.
        if (!"TYPE_RES_ID".equals(sourceType)) {
            ImageViewUtils.showImageByType(coverIv, sourceType, coverSrc);
        }

        coverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the cover returns to MediaPlayActivity and finishes this screen.
                IntentNavigator.startActivityOfAndFinish(getCurrentActivity(), MediaPlayActivity.class);
            }
        });
    }

    private void startPublish() {
        publishRelease("2", releaseEditEt.getText().toString(), locationLatLng, locationName, resources);
    }


    // 两个上传都到 100 后才发布
    private ApiResponseListener uploadListener = new ApiResponseListener() {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // Cleared so a repeated send does not add a second set of entries.
            resources.clear();
            qiniuTokens = QiNiuUploader.getInstance().parseTokens(response);
            coverToken = QiNiuUploader.getInstance().findTokenByType(qiniuTokens, AppConstants.TYPE_IMAGE);
            audioToken = QiNiuUploader.getInstance().findTokenByType(qiniuTokens, AppConstants.TYPE_AUDIO);
            // coverKey takes the image token's key whether or not the cover is uploaded.
            coverKey = coverToken.getKey();

            resources.add(new SubjectContentResourcesModel(audioToken.getType(), audioToken.getKey()));

            // The recorded audio file goes up with audioToken. Its progress is kept in
            // audioProgress, and completion sets that to 100.
            uploadResource(FileUtils.getAudioRecordPath(), audioToken.getKey(), audioToken.getToken(), new UploadResultHandler() {
                @Override
                public void onComplete(String key, ResponseInfo info, JSONObject res) {
                    super.onComplete(key, info, res);
                    audioProgress = 100;
                    if (coverProgress == audioProgress) {
                        startPublish();
                    }
                }
            }, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    audioProgress = Math.min(99, (int) (percent * 100));
                    // Shows the mean minus one. For example, with the cover at 100 and audio at
                    // 50, (150)/2-1 gives 74. With both at 99 it gives 98, so the bar does not
                    // fill before publishing.
                    LoadingDialog.setProgress((coverProgress + audioProgress) / 2 - 1);
                }
            });

            // Only a local file cover is uploaded, under coverToken's key.
            if (sourceType.equals("TYPE_FILE_PATH")) {
                resources.add(new SubjectContentResourcesModel(coverToken.getType(), coverToken.getKey()));
                uploadResource(coverSrc, coverToken.getKey(), coverToken.getToken(), new UploadResultHandler() {
                    @Override
                    public void onComplete(String key, ResponseInfo info, JSONObject res) {
                        super.onComplete(key, info, res);
                        coverProgress = 100;
                        // Whichever completion finds both values at 100 starts publishing. For
                        // example, if the audio is already done at 100, the cover's completion
                        // sets 100 and publishes.
                        if (coverProgress == audioProgress) {
                            startPublish();
                        }
                    }
                }, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        coverProgress = Math.min(99, (int) (percent * 100));
                        LoadingDialog.setProgress((coverProgress + audioProgress) / 2 - 1);
                    }
                });
            } else {

                // A cover that is not a local file is sent by coverSrc itself. Setting
                // coverProgress to 100 lets the audio completion alone start publishing.
                resources.add(new SubjectContentResourcesModel(coverToken.getType(), coverSrc));
                coverProgress = 100;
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
