/*
 * Base screen for posting a release: the user writes text with topic and mention highlighting and
 * can attach a location, a topic and a related library item. Subclasses upload their media and
 * then call publishRelease. Picker screens report back through onActivityResult, which fills the
 * location and related-item fields and passes topic and mention results to InputHelper.
 * publishRelease sends the text, location, related id and the resources list to
 * Api.publishContent. On success it fills the progress bar, closes the loading dialog, tracks the
 * event, posts GoToExploreNews and finishes the screen. resources, coverKey, qiniuTokens and the
 * location fields are shared state that subclasses fill before publishing.
 */
package com.renmeria.main.release;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.countdown.InputHelper;
import com.renmeria.dialog.LoadingDialog;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.GoToExploreNews;
import com.renmeria.main.MusicalLibrary.MusicalLibraryListActivity;
import com.renmeria.map.SelectLocationActivity;
import com.renmeria.model.QiNiuTokenModel;
import com.renmeria.model.ReleaseResultModel;
import com.renmeria.model.SubjectContentResourcesModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.NetworkErrorListener;
import com.renmeria.photo.imagephoto.Imagephotohelper.ImagePickHelper;
import com.renmeria.upload.QiNiuUploader;
import com.renmeria.util.FileUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.youmeng.UmengHelper;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发布音频/视频/图片 父类
 */
public abstract class BaseReleaseActivity extends BaseToolBarActivity {
    /**
     * Parent of the audio, video and image release screens. Subclasses supply the send action
     * through initSendButton and the media preview through initMediaView, and
     * onCreate calls both.
     */
    public static final String RELATED_INSTRUMENT_ID_KEY = "reLatedInstrumentId";
    public static final String RELATED_NAME_KEY = "reLatedName";
    /**
     * Put as true into the intent that opens the library picker, marking it as opened for a
     * result.
     */
    public static final String IS_START_ACTIVITY_FOR_RESULT_KEY = "IsStartActivityForResult";
    public static String RELEASE_TYPE_KEY = "RELEASETYPE";
    public static String AUDIO_TYPE = "AUDIO";
    public static String VIDEO_TYPE = "VIDEO";
    public static String IMAGE_TYPE = "IMAGE";
    public static String LOCAL_VIDEO_TYPE = "LOCALVIDEO";
    /**
     * Static, so one value is shared by every release screen until setPresetTopicName changes
     * it. onCreate fills the edit text from it.
     */
    public static String presetTopicName = "";
    /**
     * Result code that onActivityResult checks to read the chosen library item's id and name from
     * the returned intent.
     */
    public static final int RELATED_RESULT_CODE = 9992;
    private UmengHelper umengHelper;

    @Bind(R.id.location_deleter_iv)
    ImageView locationDeleterIv;

    @Bind(R.id.location_tv)
    TextView locationTv;

    /**
     * Both location fields are null until a location is picked, and again after locationDeleterIv.
     * Subclasses pass them to publishRelease as they are.
     */
    public String locationName;
    public String locationLatLng;
    /**
     * Filled by subclasses from the token reply before they look up the cover and media tokens.
     */
    List<QiNiuTokenModel.QiNiuToken> qiniuTokens;

    @Bind(R.id.related_musical_ll)
    LinearLayout relatedMusicalLl;

    @Bind(R.id.related_musical_name_tv)
    TextView relatedMusicalNameTv;

    @Bind(R.id.relation_main_ll)
    LinearLayout relationMainLl;

    @Bind(R.id.release_edit_et)
    EditText releaseEditEt;

    @Bind(R.id.release_location_ll)
    LinearLayout releaseLocationLl;

    @Bind(R.id.release_topic_ll)
    LinearLayout releaseTopicLl;

    /**
     * Type/key pairs sent with the release. Subclasses clear and refill it each time tokens
     * arrive.
     */
    public ArrayList<SubjectContentResourcesModel> resources = new ArrayList<>();

    public String coverKey = "";

    /**
     * Created with the activity, so the Runnables posted below run on the thread that built the
     * screen.
     */
    private Handler handler = new Handler();

    /**
     * Progress values in LoadingDialog.getMax() units, used by the video screen. Nothing in this
     * class resets them.
     */
    public int coverUploadProgress = 0;
    public int videoUploadProgress = 0;
    public String relatedInstrumentId = "";
    /**
     * Request code used to open the library picker. Its result is matched on resultCode against
     * RELATED_RESULT_CODE, not on this value.
     */
    public int relatedRequestCode = 9991;
    private String relatedName = "";

    public static String getPresetTopicName() {
        return presetTopicName;
    }

    public static void setPresetTopicName(String id) {
        presetTopicName = id;
    }

    /**
     * Passed by subclasses when they fetch upload tokens. It closes the loading dialog on a
     * network error, so the screen is not left blocked.
     */
    public NetworkErrorListener volleyErrorListener = new NetworkErrorListener() {
        @Override
        public void onApiError(VolleyError error) {
            super.onApiError(error);
            LoadingDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView and ButterKnife.bind must come before the init calls. Subclasses inflate
        // a ViewStub from this layout and use the bound fields.
        setContentView(R.layout.release_activity);
        ButterKnife.bind(this);
        umengHelper = new UmengHelper(this);
        initToolbar();
        initSendButton();
        initMediaView();
        releaseEditEt.addTextChangedListener(InputHelper.getInstance().newHighlightMentionWatcher(releaseEditEt, getCurrentActivity()));
        // When a preset topic is set, it opens the edit text wrapped as a topic. This runs after
        // the mention watcher is added, so it is highlighted too.
        if (!StringUtils.isEmpty(presetTopicName)) {
            releaseEditEt.setText(StringUtils.wrapAsTopic(presetTopicName));
        }
        relatedMusicalLl.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), MusicalLibraryListActivity.class);
                intent.putExtra(IS_START_ACTIVITY_FOR_RESULT_KEY, true);
                // Sent with relatedRequestCode. The pick is read back in onActivityResult by its
                // result code.
                startActivityForResult(intent, relatedRequestCode);
            }
        });
    }

    @OnClick(R.id.release_location_ll)
    public void releaseLocationLl() {
        // Hides the keyboard first so it does not stay open over the picker screen.
        KeyboardUtil.hideKeyboard(getCurrentActivity());
        Intent selectLocationIntent = new Intent(getCurrentActivity(), SelectLocationActivity.class);
        startActivityForResult(selectLocationIntent, AppConstants.REQUEST_CODE_SELECT_LOCATION);
    }


    @OnClick(R.id.release_topic_ll)
    public void releaseTopicLl() {
        KeyboardUtil.hideKeyboard(getCurrentActivity());
        IntentNavigator.startForResult(getCurrentActivity(), SelectTopicActivity.class, AppConstants.REQUEST_CODE_SELECT_TOPIC);
    }

    @OnClick(R.id.location_deleter_iv)
    public void locationDeleterIv() {
        // Nulls both fields and restores the placeholder text, so a later publishRelease sends no
        // location.
        locationName = null;
        locationLatLng = null;
        locationTv.setText(ResourceHelper.getStringRes(R.string.display_position));
        locationDeleterIv.setVisibility(View.GONE);

    }

    public abstract void initSendButton();

    public abstract void initMediaView();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed to UmengHelper before the release-specific handling below.
        umengHelper.handleActivityResult(requestCode, resultCode, intent);
        // Matched on resultCode, so any request that returns RELATED_RESULT_CODE is
        // treated as a library pick.
        if (RELATED_RESULT_CODE == resultCode) {
            relatedInstrumentId = intent.getStringExtra(RELATED_INSTRUMENT_ID_KEY);
            relatedName = intent.getStringExtra(RELATED_NAME_KEY);
            // Posting defers the setText until after onActivityResult has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    relatedMusicalNameTv.setText(relatedName);
                }
            });
        }
        if (requestCode == AppConstants.REQUEST_CODE_SELECT_LOCATION) {//LocationData
            // A null intent keeps the current location. The return also skips the InputHelper
            // calls below for this request.
            if (intent == null) {
                return;
            }
            locationName = intent.getStringExtra(SelectLocationActivity.EXTRA_LOCATION_NAME);
            locationLatLng = intent.getStringExtra(SelectLocationActivity.EXTRA_LOCATION_LATLNG);
            locationTv.setText(locationName);
            locationDeleterIv.setVisibility(View.VISIBLE);
        }

        // Every result that is not returned early reaches both calls, together with its
        // requestCode and resultCode.
        InputHelper.getInstance().handleTopicResult(releaseEditEt, requestCode, resultCode, intent);
        InputHelper.getInstance().handleUserResult(getCurrentActivity(), releaseEditEt, requestCode, resultCode, intent);
    }

    private void initToolbar() {
        initLeftButton();
        setCenterTitle(ResourceHelper.getStringRes(R.string.release));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also clears ImagePickHelper's selection when the screen is destroyed.
        KeyboardUtil.hideKeyboard(getCurrentActivity());
        ImagePickHelper.clearSelection();
    }


    private void clearMedia() {
        FileUtils.clearBitmapTempDir();
    }

    //上传到qiniu....
    public void uploadResource(String filePath, String key, String token, UpCompletionHandler completion, UpProgressHandler progress) {
        // Passes the file, key and token to the QiNiuUploader singleton. The completion and
        // progress handlers are handed over unchanged.
        QiNiuUploader.getInstance().upload(filePath, key, token, completion, progress);
    }


    //发布到服务器...
    public void publishRelease(final String type, final String content, String latLng, String location, final List resources) {
        // The text is URL-encoded before sending. relatedInstrumentId is sent as is and may be
        // empty.
        Api.publishContent(type,
                StringUtils.urlEncode(content),
                latLng,
                location,
                relatedInstrumentId,
                resources,
                getRequestTag(), new ApiResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        // If the parse or its result is null, streamId stays "", and the event is
                        // still tracked with that value.
                        ReleaseResultModel resultModel = ReleaseResultModel.pareseObject(response,
                                ReleaseResultModel.class);
                        // The bar is set to its maximum before the dialog is dismissed, because
                        // the upload handlers hold it one step below.
                        LoadingDialog.setProgress(LoadingDialog.getMax());
                        LoadingDialog.dismiss();
                        String streamId = "";
                        if (resultModel != null) {
                            if (resultModel.getResult() != null) {
                                streamId = resultModel.getResult().getStreamId();
                            }
                        }
                        UmengHelper.trackEvent(AppConstants.EVENT_POST, "type", type, "streamId", streamId);
                        // Posts GoToExploreNews and then finishes, which closes the release screen
                        // after a successful post.
                        EventBusHelper.post(new GoToExploreNews());
                        BaseReleaseActivity.this.finish();
                    }

                    @Override
                    public void onFailure(JSONObject response) {
                        // A failure only closes the dialog. The screen stays open with its text so
                        // the user can send again.
                        super.onFailure(response);
                        LoadingDialog.dismiss();
                    }
                },
                new NetworkErrorListener() {
                    @Override
                    public void onApiError(VolleyError error) {
                        // Unlike volleyErrorListener, this listener does not call
                        // super.onApiError, so it only closes the dialog.
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * The visibility change is posted through handler, so it runs after the calling code has
     * returned. Both subclasses call this with true from onCreate.
     */
    public void setRelationVisible(final boolean isVisible) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isVisible) {
                    relationMainLl.setVisibility(View.VISIBLE);
                } else {
                    relationMainLl.setVisibility(View.GONE);
                }
            }
        });
    }
}
