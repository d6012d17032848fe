/*
 * Shows one instrument's detail screen: a header holder displays the instrument detail, its
 * comments and the selected version, and the pull-to-refresh list below shows related subjects
 * paged through the base class's loadData. onCreate reads the instrument id from the intent,
 * builds the header holder and the adapter, then starts three requests for related subjects,
 * comments and the detail. Network callbacks change fields and post UI work through a Handler, and
 * commentList is the comment state shared by loading, sending, replying and comment events. The
 * bottom bar switches between the comment and favorite buttons and a text box. A layout listener
 * reads a large growth of the root layout as the soft keyboard closing.
 */
package com.renmeria.main.MusicalLibrary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.SubjectHeaderAdapter;
import com.renmeria.base.BasePullToRefreshRecyclerViewActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.countdown.InputHelper;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.FavoriteMusicalEvent;
import com.renmeria.eventbus.event.MuscialCommentEvent;
import com.renmeria.network.Api;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.RequestParams;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;
import com.renmeria.util.ViewAnimationUtils;
import com.renmeria.youmeng.ShareDialog;
import com.renmeria.main.activity.SelectUserActivity;
import com.renmeria.model.ExploreModel;
import com.renmeria.model.MusicalDetailModel;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.model.SubjectCommentListModel;
import com.renmeria.model.SubjectCommentModel;
import com.renmeria.model.SubjectModel;
import com.renmeria.model.SubjectSendCommentModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 乐器库明细界面
 */
public class MusicalDetailActivity extends BasePullToRefreshRecyclerViewActivity {

    /**
     * Intent extra key under which callers pass the instrument id, read once in onCreate.
     */
    public static String INSTRUMENT_ID_EXTRA = "instrumentId";
    /**
     * Static, so it is shared by every instance of this screen. onActivityResult sets it after a
     * nickname is returned from user selection, and the layout listener clears it and reopens the
     * keyboard instead of hiding the comment box.
     */
    public static boolean atUserSelection = false;
    private SubjectHeaderAdapter subjectAdapter;
    List<SubjectModel> subjectList = new ArrayList<>();
    /**
     * Compared with resultCode, not requestCode, in onActivityResult to recognise a returned
     * version selection.
     */
    public static int SELECT_VERSION_RESULT_CODE = 123;
    public static int SELECT_VERSION_REQUEST_CODE = 321;
    public static int COMMENT_LIST_REQUEST_CODE = 321123;
    private MusicalDetailHeadHolder headHolder;
    private Handler handler = new Handler();
    private String instrumentId = "";
    private String requestTag2 = "";
    /**
     * The header holder receives this instance at creation, but loadComments replaces the
     * reference, so updates always pass the current list explicitly through setComments.
     */
    private List<SubjectCommentModel> commentList = new ArrayList<>();
    /**
     * Filled in onCreate; layoutThreshold is a third of it, for example 1920 gives 640 pixels.
     */
    private int screenHeight = 0;
    private int layoutThreshold = 0;
    /**
     * -1 means no scroll offset has been recorded yet; the first onScroll call stores its offset
     * here as the resting position.
     */
    private int firstScrollY = -1;
    private String brandTitle = "";
    String instrumentImage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and bind before initRecyclerView and
        // any listener setup, because those use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musical_detail_activity);
        ButterKnife.bind(this);
        initRecyclerView();
        requestTag2 = "REQUEST_TAG_MUSICALDETAILACTIVITY";
        // Every API call below passes getRequestTag(), so all of this screen's requests share one
        // tag.
        setRequestTag(requestTag2);
        instrumentId = getIntent().getStringExtra(INSTRUMENT_ID_EXTRA);
        // Must come after instrumentId is read and before initList(), which gives headHolder to
        // the adapter as its header. The holder receives the initial commentList instance.
        headHolder = MusicalDetailHeadHolder.create(getCurrentActivity(), mainHandler, instrumentId, commentList, commentItemClickListener);
        initList();
        loadComments();
        loadInstrumentDetail(instrumentId);
        commentButtonLl.setOnClickListener(commentButtonClickListener);
        writeCommentsSendTv.setOnClickListener(commentButtonClickListener);
        collectionButtonLl.setOnClickListener(commentButtonClickListener);
        // Example: a 1920-pixel display gives layoutThreshold 640, so the layout has to grow by
        // more than 640 pixels to count as the keyboard closing.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        layoutThreshold = screenHeight / 3;
        leftToolbarLl.setOnClickListener(toolbarClickListener);
        // Attaches the at-mention watcher to the comment box; the nickname returned through
        // onActivityResult is then appended to the same text.
        writeCommentsEt.addTextChangedListener(InputHelper.getInstance().newAtMentionWatcher(writeCommentsEt, getCurrentActivity()));
    }

    /**
     * Called only after a successful detail load. It returns early when there is no result, so the
     * share button stays without a listener until a detail has arrived.
     */
    private void bindInstrument(final MusicalDetailModel detail) {
        if (detail == null || detail.getResult() == null) {
            return;
        }
        MusicalInstrumentIdModel instrument = detail.getResult();
        final String brandImageUrl = instrument.getBrandImage();
        ImageViewUtils.showImageWithDefault(centerToolbarIv, brandImageUrl);
        // Category and brand names are read from SharedPrefsHelper by id rather than from the
        // response. For example, brand name B and category C give brandTitle "B C".
        final String category = SharedPrefsHelper.getCategoryNameCn("" + instrument.getCategoryId());
        brandTitle = SharedPrefsHelper.getBrandNameCn("" + instrument.getBrandId()) + " " + category;
        // The image URL is kept for the share dialog, which also uses brandTitle as its text.
        instrumentImage = instrument.getImage();
        rightToolbarLl.setOnClickListener(toolbarClickListener);
    }

    /**
     * SafeClickListener subclass used for the toolbar: the left area closes the screen and the
     * right area opens the share dialog.
     */
    private View.OnClickListener toolbarClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.left_toolbar_ll:
                    finish();
                    break;
                case R.id.right_toolbar_ll:
                    final UserInfoModel user = SharedPrefsHelper.getUserInfo();
                    // The share title uses the stored user's nickname when user info exists and a
                    // generic title otherwise.
                    String title = user != null ? user.getNickname() + "分享了乐器" : "分享乐器";
                    String url = PermissionUtils.buildInstrumentUrl("" + instrumentId);
                    ShareDialog.show(getCurrentActivity(), title, brandTitle, url, instrumentImage);
                    break;
            }
        }
    };


    /**
     * onResume runs on every return to the screen; this flag ensures the layout listener is
     * attached only once.
     */
    private boolean layoutListenerAdded = false;

    @Override
    protected void onResume() {
        super.onResume();
        // When isCommentOpened() returns true, the comments are fetched again and the comment section
        // is marked closed.
        if (headHolder != null && headHolder.isCommentOpened()) {
            // Reloads the comments from the server, then resets the flag so the next resume does
            // not reload again.
            loadComments();
            headHolder.setCommentOpened(false);
        }
        if (!layoutListenerAdded) {
            layoutListenerAdded = true;
            rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Positive when the layout shrank, negative when it grew. Example with
                    // threshold 640: oldBottom 1000 and bottom 1800 give a growth of 800 with both
                    // values non-zero, so the branch runs; a shrink from 1800 to 1000 does not.
                    int absValue = oldBottom - bottom;
                    // The layout grew by more than the threshold: the soft keyboard was closed
                    if ((oldBottom == 0 || bottom == 0 || absValue <= layoutThreshold) && oldBottom != 0 && bottom != 0
                            && bottom - oldBottom > layoutThreshold) {
                        // After picking a user, the layout growth must not close the comment box,
                        // so the keyboard is shown again and the flag is consumed.
                        if (atUserSelection) {
                            atUserSelection = false;
                            KeyboardUtil.showKeyboard(writeCommentsEt, getCurrentActivity());
                        } else {
                            setCommentEditVisible(false);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen pauses, for example while the user-selection
        // or version screen is open.
        KeyboardUtil.hideKeyboard(getCurrentActivity());
    }

    /**
     * Posted to the main-thread handler so it can be called from click and layout callbacks alike.
     * Exactly one of the button bar and the edit box is visible at a time, and opening the edit
     * box also raises the keyboard.
     */
    private void setCommentEditVisible(final boolean visible) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    editTextLl.setVisibility(View.VISIBLE);
                    KeyboardUtil.showKeyboard(writeCommentsEt, getCurrentActivity());
                    buttonLl.setVisibility(View.GONE);
                } else {
                    buttonLl.setVisibility(View.VISIBLE);
                    editTextLl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 下面两个底部的按钮
     */

    @Bind(R.id.comment_button_ll)
    LinearLayout commentButtonLl;
    @Bind(R.id.collection_button_ll)
    LinearLayout collectionButtonLl;
    /**
     * 底部按钮结束
     */
    @Bind(R.id.button_ll)
    LinearLayout buttonLl;
    @Bind(R.id.write_comments_et)
    EditText writeCommentsEt;
    @Bind(R.id.write_comments_send_tv)
    TextView writeCommentsSendTv;
    @Bind(R.id.edit_text_ll)
    LinearLayout editTextLl;
    @Bind(R.id.collection_iv)
    ImageView collectionIv;
    @Bind(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @Bind(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @Bind(R.id.center_toolbar_iv)
    MyImageView centerToolbarIv;
    @Bind(R.id.center_toolbar_ll)
    LinearLayout centerToolbarLl;
    @Bind(R.id.right_toolbar_iv)
    ImageView rightToolbarIv;
    @Bind(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
    @Bind(R.id.title_ll)
    LinearLayout titleLl;


    /**
     * Created during construction on the main thread, like handler, and passed to both the header
     * holder and the adapter.
     */
    private Handler mainHandler = new Handler();
    @Bind(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * Tracks whether buttonLl is currently shown, so animateButtons runs only on a change and not
     * on every scroll event.
     */
    private boolean buttonsVisible = true;


    /**
     * Slides the bottom bar over 500 ms by the tab-height dimension. The two branches differ only
     * in the order of the last two values, so one animation reverses the other.
     */
    public void animateButtons(boolean visible) {
        final float TABHIGHT = ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
        if (visible) {
            ViewAnimationUtils.translate(buttonLl, 500, new float[]{0, 0, TABHIGHT, 0});
        } else {
            ViewAnimationUtils.translate(buttonLl, 500, new float[]{0, 0, 0, TABHIGHT});
        }
    }

    /**
     * Requires headHolder to exist already, because it becomes the adapter's header; the loadData
     * call at the end starts the first page of related subjects.
     */
    private void initList() {
        subjectAdapter = new SubjectHeaderAdapter(getCurrentActivity(), mainHandler, subjectList);
        subjectAdapter.setHeader(headHolder);
        pullToRefreshRecyclerView.setAdapter(subjectAdapter);
        // Swipe refresh is turned off, so the callbacks below run only for the initial load and
        // for loading more pages.
        pullToRefreshRecyclerView.setSwipeEnable(false);
        pullToRefreshRecyclerView.setScrollListener(new PullToRefreshRecyclerView.ScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            // Acts only while the first item is visible. Example: the first call records offset 0,
            // scrolling to 120 hides the bar, and scrolling back to 0 shows it again.
            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int scrollOffset,
                          int itemCount) {
                // Show the bottom buttons when back at the first offset seen, hide them when scrolled past it
                if (firstScrollY == -1) {
                    firstScrollY = scrollOffset;
                }
                if (!buttonsVisible && firstVisibleItem == 0 && scrollOffset <= firstScrollY) {
                    buttonsVisible = true;
                    animateButtons(buttonsVisible);
                }
                if (buttonsVisible && firstVisibleItem == 0 && scrollOffset > firstScrollY) {
                    animateButtons(false);
                    buttonsVisible = false;
                }
            }
        });
        RequestParams params = RequestParams.create()
                .add("instrumentId", instrumentId);
        // The base class's loadData drives paging with this callback: parseResponse fills
        // exploreResult, then one of refresh, empty or load-more runs.
        loadData(ApiConstants.ARTICLE_INSTRUMENT_RELATED_URL, params, getRequestTag(), new RefreshCallback() {
            // Only parseResponse fills this. The refresh and load-more callbacks read it, so
            // for each response that callback has to run first.
            private ExploreModel exploreResult;

            @Override
            public void parseResponse(JSONObject response) {
                exploreResult = ExploreModel.pareseObject(response, ExploreModel.class);
            }

            @Override
            public void onRefreshData(JSONObject response) {
                // Replaces subjectList with the list from the response; showSubjects passes the
                // new list to the adapter.
                subjectList = exploreResult.getResult().getData();
                if (subjectList != null && subjectList.size() == 0) {
                }
                showSubjects(subjectList);
            }

            @Override
            public void onEmptyData(JSONObject response) {
                subjectList.clear();
                showSubjects(subjectList);
            }

            @Override
            public void onLoadMoreData(JSONObject response) {
                // Appends the next page to the list kept from the refresh, then hands the whole
                // list to the adapter again.
                subjectList.addAll(exploreResult.getResult().getData());
                showSubjects(subjectList);
            }
        });
    }

    /**
     * A null or empty list switches on the empty view inside the header, and any item switches it
     * off.
     */
    public void showSubjects(List<SubjectModel> subjects) {
        subjectAdapter.setSubjects(subjects);
        if (subjects == null || subjects.size() == 0) {
            setEmptyViewVisible(true);
        } else {
            setEmptyViewVisible(false);
        }
    }

    /**
     * Posted because the header's empty view is a UI change that may be requested from network
     * callbacks.
     */
    private void setEmptyViewVisible(final boolean empty) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                headHolder.setEmptyViewVisible(empty);
            }
        });
    }


    private String comemntText = "";
    /**
     * Account id of the comment being answered. An empty string means a top-level comment; the
     * comment button resets it and a comment tap sets it.
     */
    private String replyToAccountId = "";

    /**
     * Sends the text captured when the send button was pressed, plus replyToAccountId. Nothing
     * changes locally unless the response contains a result.
     */
    private void sendComment() {

        Api.postInstrumentComment("" + instrumentId, comemntText, replyToAccountId, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                SubjectSendCommentModel commentModel = SubjectSendCommentModel.pareseObject(
                        response, SubjectSendCommentModel.class);
                if (commentModel != null && commentModel.getResult() != null) {
                    // The new comment goes to the top, and showComments with commentAdded clears the
                    // input field.
                    commentList.add(0, commentModel.getResult());
                    showComments(commentList, true);
                }
            }
        });
    }

    private void loadComments() {

        // On success the fetched data replaces commentList, with an empty list when the response
        // has none, and the server's total goes to the header separately from the list size.
        Api.fetchInstrumentComments("" + instrumentId, "", "3", getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                SubjectCommentListModel commentModel = SubjectCommentListModel.pareseObject(
                        response, SubjectCommentListModel.class);
                if (commentModel != null && commentModel.getResult() != null) {
                    commentList = commentModel.getResult().getData();
                    if (commentList == null) {
                        commentList = new ArrayList<>();
                    }
                    int total = commentModel.getResult().getPage().getTotals();
                    showCommentsWithTotal(commentList, total);
                }
            }
        }, null);
    }

    /**
     * Posts to the main-thread handler so the header gets the current commentList and the total
     * count from the server.
     */
    public void showCommentsWithTotal(List<SubjectCommentModel> comments, final int total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                headHolder.setComments(commentList);
                headHolder.setCommentCount(total);
            }
        });
    }

    /**
     * Posted like showCommentsWithTotal, but the count is adjusted by one rather than reloaded
     * from the server.
     */
    public void showComments(List<SubjectCommentModel> comments, final boolean commentAdded) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                headHolder.setComments(commentList);
                // commentAdded is true after a comment is added, which clears the input, and false
                // after a deletion.
                if (commentAdded) {
                    headHolder.incrementCommentCount();
                    writeCommentsEt.setText("");
                } else {
                    headHolder.decrementCommentCount();

                }
            }
        });

    }

    /**
     * Handles taps on a comment row: after a login check, it opens the comment box as a reply to
     * that comment's author, but a tap on your own comment does nothing.
     */
    public SafeClickListener commentItemClickListener = new SafeClickListener() {

        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.comment_root_view_ll:
                    if (PermissionUtils.checkLogin(getCurrentActivity())) {
                        // The row's tag has to hold its Integer position in commentList; the cast
                        // fails for any other tag.
                        int position = (Integer) v.getTag();
                        // The ids are compared as strings; the model's account id is turned into
                        // one by concatenating it with an empty string.
                        if (!SharedPrefsHelper.getCurrentAccountId().equals("" + commentList.get(position).getAccountId())) {
                            replyToAccountId = "" + commentList.get(position).getAccountId();
                            setCommentEditVisible(true);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Shared by three views: the comment button, the favorite button and the send text. Each case
     * first requires a login through PermissionUtils.checkLogin.
     */
    public SafeClickListener commentButtonClickListener = new SafeClickListener() {

        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.comment_button_ll:
                    if (PermissionUtils.checkLogin(getCurrentActivity())) {
                        // Clears any earlier reply target, so this button always starts a
                        // top-level comment.
                        replyToAccountId = "";
                        setCommentEditVisible(true);
                    }
                    break;
                case R.id.collection_button_ll:
                    if (PermissionUtils.checkLogin(getCurrentActivity())) {
                        // Requests the opposite of the current state; isFavorite itself changes
                        // only after the request succeeds.
                        requestFavorite(instrumentId, isFavorite ? false : true);
                    }
                    break;
                case R.id.write_comments_send_tv:
                    if (PermissionUtils.checkLogin(getCurrentActivity())) {
                        comemntText = writeCommentsEt.getText().toString();
                        // Empty input shows a toast and sends nothing, and the keyboard stays
                        // open.
                        if (StringUtils.isEmpty(comemntText)) {
                            ToastUtils.showShort(ResourceHelper.getStringRes(R.string.content_cannot_be_empty));
                        } else {
                            sendComment();
                            KeyboardUtil.hideKeyboard(getCurrentActivity());
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Set by setFavorite, both from the loaded detail and after a successful favorite request.
     */
    private boolean isFavorite = false;

    /**
     * On success the detail is applied on the main thread in a fixed order: favorite state, header
     * detail, then toolbar and share data.
     */
    private void loadInstrumentDetail(String instrumentId) {
        // 检索数据
        Api.fetchInstrumentDetail(instrumentId, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                final MusicalDetailModel detail = MusicalDetailModel.pareseObject(response);
                if (detail != null && detail.getResult() != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setFavorite(detail.getResult().isIsFavorite());
                            headHolder.setDetail(detail);
                            bindInstrument(detail);
                        }
                    });
                }
            }

        });
    }

    /**
     * The field changes immediately so the next toggle uses the new value, while the star icon is
     * changed through the handler.
     */
    public void setFavorite(final boolean favorite) {
        isFavorite = favorite;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (favorite) {
                    collectionIv.setImageResource(R.mipmap.nav_star_pressed1);
                } else {
                    collectionIv.setImageResource(R.mipmap.nav_star_normal);
                }
            }
        });
    }


    // 记录当前型号版本
    private int selectedVersionIndex = 0, lastVersionIndex = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: lastVersionIndex 0 and a returned index 2 refresh the header and store 2;
        // returning 2 again does nothing.
        if (resultCode == SELECT_VERSION_RESULT_CODE) {
            // 这里处理选中的型号版本

            selectedVersionIndex = data.getIntExtra(MusicalSelctVersionActivity.VERSION_POSITION_KEY, 0);
            if (lastVersionIndex != selectedVersionIndex) {
                refreshVersion();
                lastVersionIndex = selectedVersionIndex;
            }
        }
        // Checked separately from the version result. The returned nickname is appended to the
        // current text, and atUserSelection is set so the next keyboard-closed layout change
        // reopens the keyboard instead of hiding the box.
        if (requestCode == AppConstants.REQUEST_CODE_BASE && data != null) {
            atUserSelection = true;
            String nickName = data.getStringExtra(SelectUserActivity.USER_NICKNAME_KEY);
            String newText = writeCommentsEt.getText().toString() + nickName;
            writeCommentsEt.setText(newText);
            InputHelper.getInstance().moveCursorToEnd(writeCommentsEt);
            KeyboardUtil.showKeyboard(writeCommentsEt, getCurrentActivity());
        }

    }

    /**
     * Posts the chosen version index to the header holder on the main thread.
     */
    private void refreshVersion() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                headHolder.setSelectedVersion(selectedVersionIndex);
            }
        });
    }

    /**
     * After the server confirms, a FavoriteMusicalEvent with the id and new state goes out on the
     * event bus, and the star icon is updated.
     */
    private void requestFavorite(final String instrumentId, final boolean favorite) {
        Api.favoriteInstrument(instrumentId, favorite, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                EventBusHelper.post(new FavoriteMusicalEvent(instrumentId, favorite));
                setFavorite(favorite);
            }
        });
    }

    /**
     * EventBus delivers onEventMainThread handlers on the main thread. An added comment goes to
     * the top of commentList. A deletion removes the first comment with the same id and stops, so
     * if no id matches the list and count stay unchanged.
     */
    public void onEventMainThread(MuscialCommentEvent event) {
        if (event.ismIsAdd()) {
            commentList.add(0, event.getmSubjectCommentModel());
            showComments(commentList, true);
        } else {
            if (event.getmSubjectCommentModel() != null) {
                int delete_id = event.getmSubjectCommentModel().getCommentId();
                for (int i = 0; i < commentList.size(); i++) {
                    if (delete_id == commentList.get(i).getCommentId()) {
                        commentList.remove(i);
                        showComments(commentList, false);
                        return;
                    }
                }
            }
        }
    }


}
