/*
 * Shows one post with its comments in a pull-to-refresh list. onCreate reads the stream id from
 * the Intent and requests the post. On success, the post is stored in subject, the header's click
 * actions are bound and the first comment page is fetched; on failure a toast is shown and the
 * screen closes. A non-null subject is the gate for every later action: sending, deleting or
 * replying to comments, like, favorite, follow, report, share and audio or video playback. Comment
 * paging is driven by pageStartId and nextStartId. Successful server changes update subject,
 * refresh the header views and are broadcast through EventBusHelper.
 */
package com.renmeria.main.explore;

import android.content.Intent;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.CommentHeaderAdapter;
import com.renmeria.base.BaseToolBarActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.countdown.InputHelper;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.CommentEvent;
import com.renmeria.eventbus.event.DeleterExploreEvent;
import com.renmeria.eventbus.event.FavoriteExoloreEvent;
import com.renmeria.eventbus.event.FollowEvent;
import com.renmeria.eventbus.event.LikeEvent;
import com.renmeria.main.release.audio.player.MediaPlayerHelper;
import com.renmeria.model.SubjectCommentListModel;
import com.renmeria.model.SubjectCommentModel;
import com.renmeria.model.SubjectContentResourcesModel;
import com.renmeria.model.SubjectDetailModel;
import com.renmeria.model.SubjectModel;
import com.renmeria.model.SubjectSendCommentModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.NetworkErrorListener;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.pulltorefreshrecyclerview.decoration.DividerItemDecoration;
import com.renmeria.pulltorefreshrecyclerview.loadmore.LoadMoreFooter;
import com.renmeria.pulltorefreshrecyclerview.loadmore.base.LoadMoreDrawCallback;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.Logger;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;
import com.renmeria.youmeng.ShareDialog;
import com.renmeria.youmeng.ShareManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 帖子详情页
 */
public class ExploreDetailActivity extends BaseToolBarActivity {

    /**
     * Key for the stream id extra. onCreate reads it with getStringExtra, so callers must put the
     * id as a String.
     */
    public static String EXTRA_STREAM_ID = "streamId";

    /**
     * streamId
     */
    private String streamId;

    /**
     * Set by the generated ViewBinder during ButterKnife.bind in onCreate and cleared again by its
     * unbind.
     */
    @Bind(R.id.write_comments_et)
    EditText writeCommentsEt;

    @Bind(R.id.write_comments_send_tv)
    TextView writeCommentsSendTv;

    @Bind(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;

    /**
     * View holder for the post shown as the list header. It is created in onCreate, handed to the
     * adapter in initList and bound with click actions in setupHeaderActions. Its commentTv,
     * likeIv and likeTv are rewritten directly after comment and like requests succeed.
     */
    private FeedItemHolder headerHolder;

    private CommentHeaderAdapter commentAdapter;

    /**
     * The loaded post. It stays null until the detail response carries a result, and isDataLoaded
     * checks only this field, so every action guarded by it does nothing before then.
     */
    private SubjectModel subject;

    /**
     * Cursor sent with each comment request. Empty means the first page, which replaces the list.
     * The load-more listener copies nextStartId into it. nextStartId keeps the cursor from the
     * last response. Example: the first page reports next start id 57, so the next load-more
     * request uses "57".
     */
    private String pageStartId = "";
    private String nextStartId = "";

    /**
     * List shared with commentAdapter. A refresh can replace this reference with the server's
     * list, so each change is followed by setComments to point the adapter at the current list.
     */
    private List<SubjectCommentModel> comments = new ArrayList<>();

    /**
     * Runs the delayed confirmation dialogs, the delayed finish and the header updates that the
     * network callbacks post.
     */
    private Handler mainHandler = new Handler();

    private int[] playIcons = {R.mipmap.feed_play_music, R.mipmap.feed_suspend_music};

    /**
     * Copy of the input text taken when send is tapped. sendComment posts this copy, not what the
     * field holds later.
     */
    private String commentText = "";

    /**
     * Account id sent with the next comment. It is empty when the header's comment button was
     * used, and set to a comment's author when someone else's comment is tapped.
     */
    private String replyToAccountId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_detail_activity);
        // Must run before any bound view is used below; it fills writeCommentsEt,
        // writeCommentsSendTv and pullTorefreshrecyclerView.
        ButterKnife.bind(this);

        // Every Api call in this class passes this tag through getRequestTag.
        setRequestTag("REQUEST_TAG_EXPLOREDETAILACTIVITY");

        initToolbar();

        // Read before loadSubjectDetail, which sends it as the post id.
        streamId = getIntent().getStringExtra(EXTRA_STREAM_ID);

        // uiHandler is a field initializer, so it already exists here even though it is declared
        // further down.
        headerHolder = FeedItemHolder.create(getCurrentActivity(), uiHandler, false);

        // Starts the post-detail request. Its success path calls loadComments, which uses the
        // adapter set up in initList below.
        loadSubjectDetail();

        // Makes sure the first loadComments call, made later from the detail response, takes the
        // refresh branch.
        pageStartId = "";

        // Watches the input for mentions. The matching activity result is passed back to
        // InputHelper in onActivityResult with the same EditText.
        writeCommentsEt.addTextChangedListener(InputHelper.getInstance().newAtMentionWatcher(writeCommentsEt, getCurrentActivity()));

        initList();
    }

    /**
     * Send flow: ignored until the post is loaded, then hides the keyboard and continues only if
     * checkLogin returns true. Empty text gets a toast; anything else goes to sendComment.
     */
    @OnClick(R.id.write_comments_send_tv)
    public void writeCommentsSendTv() {
        if (isDataLoaded()) {
            KeyboardUtil.hideKeyboard(getCurrentActivity());
            if (PermissionUtils.checkLogin(getCurrentActivity())) {
                commentText = writeCommentsEt.getText().toString();
                if (StringUtils.isEmpty(commentText)) {
                    ToastUtils.showToast(ResourceHelper.getStringRes(R.string.content_cannot_be_empty));
                } else {
                    sendComment();
                }
            }
        }
    }

    private void initToolbar() {
        initLeftButton();
        setCenterTitle(ResourceHelper.getStringRes(R.string.main_text));
    }

    /**
     * Sets up paging, refresh, the divider, the empty view, the footer and the adapter. The post
     * header travels inside the adapter, not as a separate view.
     */
    private void initList() {
        // The load-more footer height is taken from the tab-height dimension and truncated to int
        // pixels.
        float tabHeight = ResourceHelper.getDimen(R.dimen.activity_mian_tab_hight);
        pullTorefreshrecyclerView.setSwipeEnable(true);
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(getCurrentActivity(), pullTorefreshrecyclerView.getRecyclerView());
        loadMoreFooter.setLoadMoreText(getString(R.string.demo_loadmore));
        loadMoreFooter.setFooterHeight((int) tabHeight);
        pullTorefreshrecyclerView.setLayoutManager(new LinearLayoutManager(getCurrentActivity()));
        pullTorefreshrecyclerView.setPagingableListener(new PullToRefreshRecyclerView.OnPagingListener() {

            @Override
            public void onLoadMoreItems() {
                // Advances the cursor before requesting, so loadComments sees a non-empty
                // pageStartId and appends.
                pageStartId = nextStartId;
                loadComments();
            }
        });
        pullTorefreshrecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // An empty cursor sends loadComments down the refresh path, which replaces the
                // whole list.
                pageStartId = "";
                loadComments();
            }
        });

        pullTorefreshrecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(getCurrentActivity(), DividerItemDecoration.VERTICAL_LIST));
        pullTorefreshrecyclerView.setEmptyView(View.inflate(getCurrentActivity(), R.layout.empty_view, null));
        pullTorefreshrecyclerView.setLoadMoreFooter(loadMoreFooter);
        pullTorefreshrecyclerView.getLoadMoreFooter().setDrawCallback(new LoadMoreDrawCallback() {

            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                // Only logs; the returned false is handed back to the footer unchanged.
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });

        // Click handler for comment rows. The row's list index comes from the view tag. If the
        // signed-in account wrote the comment, a one-item action sheet leads to a delete
        // confirmation. Otherwise the comment's author becomes the reply target and the keyboard
        // opens.
        commentAdapter = new CommentHeaderAdapter(getCurrentActivity(), comments, new SafeClickListener() {

            @Override
            public void onSafeClick(View v) {
                switch (v.getId()) {
                    case R.id.subject_content:
                    case R.id.comment_root_view_ll://评论内容

                        if (PermissionUtils.checkLogin(getCurrentActivity())) {
                            // The tag must be an Integer set by the adapter; unboxing it fails
                            // with any other value.
                            final int position = (int) v.getTag();
                            String currentAccountId = SharedPrefsHelper.getCurrentAccountId();

                            // The comment's account id is turned into text with + "" so it can be
                            // compared with the stored current account id string.
                            if (currentAccountId.equals(comments.get(position).getAccountId() + "")) {
                                String[] deleteItems = new String[]{"删除"};
                                new AlertView("选择", null, ResourceHelper.getStringRes(R.string.cancel), null,
                                        deleteItems, getCurrentActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, final int position1) {
                                        if (position1 == 0) {
                                            // Two-step delete: the sheet's only item (index 0)
                                            // schedules a confirmation alert 350 ms later, and
                                            // only that alert's first button (index 0) calls
                                            // deleteComment.
                                            mainHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new AlertView("确认", "确定删除?", "取消", new String[]{"确定"},
                                                            null, getCurrentActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(Object o, int position2) {
                                                            if (position2 == 0) {
                                                                deleteComment(comments.get(position).getCommentId());
                                                            }
                                                        }
                                                    }).setCancelable(true).show();
                                                }
                                            }, 350);
                                        }
                                    }
                                }).show();
                            } else {
                                // The reply target is kept until another header or comment tap
                                // changes it.
                                replyToAccountId = comments.get(position).getAccountId() + "";
                                KeyboardUtil.showKeyboard(writeCommentsEt, getCurrentActivity());
                            }
                        }
                        break;

                }
            }

        });
        // Hands the post header to the adapter before setAdapter, so the first layout already has
        // it.
        commentAdapter.setHeadHolder(headerHolder);

        pullTorefreshrecyclerView.setAdapter(commentAdapter);
        // Ends the initial loading state. The first argument is the has-more flag, as in
        // loadComments, so paging starts enabled.
        pullTorefreshrecyclerView.onFinishLoading(true, false);
    }

    /**
     * Fetches the post by streamId. It is the only place subject is set, and it starts the first
     * comment load.
     */
    private void loadSubjectDetail() {

        Api.fetchStreamDetail(streamId, getRequestTag(), new ApiResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);

                SubjectDetailModel subjectModelResult = SubjectDetailModel.pareseObject(response, SubjectDetailModel.class);

                subject = subjectModelResult.getResult();

                // A response without a result leaves subject null, turns off swipe and never loads
                // comments, so every guarded action stays inactive.
                if (subject == null) {
                    pullTorefreshrecyclerView.setSwipeEnable(false);
                } else {
                    setupHeaderActions();

                    // Comments are requested only now, because loadComments needs subject's stream
                    // id.
                    loadComments();
                }
            }

            @Override
            public void onFailure(JSONObject response) {
                super.onFailure(response);

                ToastUtils.showToast("这个已经没有了,看看别的?");

                // The screen closes one second after the toast.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

        });
    }

    /**
     * Binds the header to subject at position 0 with one click handler that branches on the
     * clicked view's id.
     */
    private void setupHeaderActions() {
        if (isDataLoaded()) {

            headerHolder.bind(getCurrentActivity(), subject, 0, new SafeClickListener() {

                @Override
                public void onSafeClick(View v) {

                    switch (v.getId()) {
                        case R.id.subject_type_video_main:
                            // Audio posts toggle the in-page player; video posts open an external
                            // viewer.
                            togglePlayback();

                            break;

                        case R.id.subject_type_video_relation_musical:
                            // The view's tag must hold the related musical's int id.
                            int musicalId = ((int) v.getTag());
                            IntentNavigator.startMusicalDetail(getCurrentActivity(), musicalId + "");
                            break;

                        case R.id.like_ll://点赞

                            if (PermissionUtils.checkLogin(getCurrentActivity())) {
                                // Sends subject's getChangeLike value as the new like state;
                                // setLike stores it and updates the counter only after the server
                                // accepts.
                                setLike( subject.getStreamId(), subject.getChangeLike());
                            }

                            break;

                        case R.id.comment_ll://评论

                            if (PermissionUtils.checkLogin(getCurrentActivity())) {
                                // An empty reply target means the next comment answers the post
                                // itself, not a comment.
                                replyToAccountId = "";
                                KeyboardUtil.showKeyboard(writeCommentsEt, getCurrentActivity());
                            }

                            break;
                        case R.id.share_iv:

                            // Share data comes from the view's tag, not the subject field. Each
                            // part has a fallback: a title without a nickname, empty text and an
                            // empty image URL.
                            SubjectModel subjectModel = (SubjectModel) v.getTag();

                            String shareTitle = "";

                            if (subjectModel != null && subjectModel.getProfile() != null) {
                                shareTitle = "分享" + subjectModel.getProfile().getNickname() + "的音乐生活";
                            } else {
                                shareTitle = "分享音乐生活";
                            }

                            String text = "";
                            if (subjectModel != null && subjectModel.getContent() != null) {
                                text = subjectModel.getContent().getContentText();
                            }

                            SubjectContentResourcesModel subjectContentBeen = null;

                            if (subjectModel != null && subjectModel.getContent() != null) {
                                subjectContentBeen = subjectModel.getContent().getContentResourceByType(AppConstants.TYPE_IMAGE);
                            }

                            String imgUrl = "";

                            if (subjectContentBeen != null) {
                                imgUrl = subjectContentBeen.getResource();
                            }

                            // A missing tag or a stream id of 0 both leave -1, which shows a toast
                            // instead of opening the share dialog. Example: a tag with streamId 0
                            // gives the toast.
                            int streamId = -1;
                            if (subjectModel != null && subjectModel.getStreamId() != 0) {
                                streamId = subjectModel.getStreamId();
                            }

                            if (streamId == -1) {
                                ToastUtils.showToast("帖子streamId为空");
                            } else {
                                String url = PermissionUtils.buildArticleUrl(streamId + "");

                                ShareDialog.show(getCurrentActivity(), shareTitle, text, url, imgUrl);
                            }

                            break;

                        case R.id.subject_more_select_iv:

                            if (PermissionUtils.checkLogin(getCurrentActivity())) {

                                // The owner check compares the signed-in account id with the
                                // author's. Owners get [favorite, delete]; others get [favorite,
                                // follow toggle, report]. The onItemClick indices follow these
                                // arrays.
                                UserInfoModel loginUserInfoModel = SharedPrefsHelper.getUserInfo();
                                String accountId = loginUserInfoModel.getAccountId();

                                final UserInfoModel profile = subject.getProfile();

                                String favorite = "收藏";

                                // The first label shows the action that applies to the current
                                // favorite state.
                                if (subject.isIsFavorite()) {
                                    favorite = "取消收藏";
                                }

                                if (accountId.equals(profile.getAccountId())) {

                                    String[] strings = new String[]{favorite, "删除"};
                                    new AlertView("选择", null, ResourceHelper.getStringRes(R.string.cancel), null,
                                            strings, getCurrentActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            if (position == 0) {//收藏

                                                setFavorite( subject.getStreamId(), subject.getChangeFavorite());

                                            } else if (position == 1) {

                                                // Same two-step confirmation as comment deletion: a
                                                // confirm alert 350 ms after the choice, and only
                                                // its first button deletes the post.
                                                mainHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new AlertView("确认", "确定删除帖子?", "取消", new String[]{"确定"},
                                                                null, getCurrentActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(Object o, int position2) {
                                                                if (position2 == 0) {
                                                                    deleteSubject(subject.getStreamId());
                                                                }
                                                            }
                                                        }).setCancelable(true).show();
                                                    }
                                                }, 350);
                                            }

                                        }
                                    }).show();
                                } else {
                                    String followText = "";

                                    // The label depends on whether the signed-in user already
                                    // follows the author.
                                    if (profile.isRelation()) {
                                        followText = "取消关注";
                                    } else {
                                        followText = "关注";
                                    }

                                    String[] strings = new String[]{favorite, followText, "举报"};
                                    new AlertView("选择", null, ResourceHelper.getStringRes(R.string.cancel), null,
                                            strings, getCurrentActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {

                                        @Override
                                        public void onItemClick(Object o, int position) {
                                            if (position == 0) {//收藏

                                                setFavorite(subject.getStreamId(), subject.getChangeFavorite());

                                            } else if (position == 1) {
                                                followUser(profile.getAccountId(), profile.getChangeRelation());
                                            } else if (position == 2) {

                                                // Reports by the content id, not the stream id used
                                                // by the other actions.
                                                reportSubject(subject.getContent().getContentId() + "");
                                            }
                                        }
                                    }).show();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }

            });
        }
    }

    /**
     * Audio state machine driven by togglePlayback: IDLE starts, PLAYING pauses, PAUSED resumes,
     * and stopPlayback returns to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private int playState = STATE_IDLE;

    private Handler uiHandler = new Handler();

    private void togglePlayback() {

        if (isDataLoaded()) {

            if (subject.getContent().getContentType() == AppConstants.TYPE_AUDIO) {

                switch (playState) {
                    case STATE_IDLE:
                        startPlayback();
                        break;
                    case STATE_PLAYING:
                        pausePlayback();
                        break;
                    case STATE_PAUSED:
                        resumePlayback();
                        break;
                    default:
                        break;
                }

            } else if (subject.getContent().getContentType() == AppConstants.TYPE_VIDEO) {
                SubjectContentResourcesModel subjectContentResourcesModel = subject.getContent().getContentResourceByType(AppConstants.TYPE_VIDEO);

                if (subjectContentResourcesModel != null && !StringUtils.isEmpty(subjectContentResourcesModel.getResource())) {
                    // Video URLs use the alternate base prefix, while audio in startPlayback uses
                    // prefixWithAudioBaseUrl.
                    String url = MediaPlayerHelper.prefixWithVideoBaseUrl(subjectContentResourcesModel.getResource());

                    Logger.error("video      url=" + url);
                    Uri uri = Uri.parse(url);

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    intent.setDataAndType(uri, "video/*");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * The player is created once with the first URL and then reused. The state becomes PLAYING
     * before preparation finishes, so a tap during preparation already routes to pausePlayback. If
     * there is no audio resource, the state stays IDLE.
     */
    private void startPlayback() {

        if (isDataLoaded()) {

            SubjectContentResourcesModel subjectContentResourcesModel = subject.getContent().getContentResourceByType(AppConstants.TYPE_AUDIO);

            if (subjectContentResourcesModel != null && !StringUtils.isEmpty(subjectContentResourcesModel.getResource())) {
                String url = MediaPlayerHelper.prefixWithAudioBaseUrl(subjectContentResourcesModel.getResource());

                if (audioPlayer == null) {
                    audioPlayer = new MediaPlayerHelper(url);
                }
                playState = STATE_PLAYING;
                audioPlayer.play(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Once prepared, playback loops and starts.
                        audioPlayer.setLooping(true);
                        audioPlayer.start();
                    }

                });
            }

        }

    }

    private void pausePlayback() {

        // The state changes even when no player exists yet.
        playState = STATE_PAUSED;

        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    private void resumePlayback() {

        playState = STATE_PLAYING;

        if (audioPlayer != null) {
            audioPlayer.start();
        }
    }

    /**
     * Null until startPlayback first finds an audio resource; only that method creates it.
     */
    MediaPlayerHelper audioPlayer;

    private void stopPlayback() {
        playState = STATE_IDLE;
        if (audioPlayer != null) {
            audioPlayer.stop();
        }

    }

    /**
     * Playback is stopped and the player released when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopPlayback();

        if (audioPlayer != null) {
            audioPlayer.releasePlayer();
        }
    }

    /**
     * Fetches one page of up to 20 comments from pageStartId. If the post is not loaded, it only
     * ends the loading indicators, with has-more false.
     */
    private void loadComments() {
        if (!isDataLoaded()) {
            pullTorefreshrecyclerView.setOnLoadMoreComplete();
            pullTorefreshrecyclerView.onFinishLoading(false, false);
        } else {
            // The page size "20" here goes with the < 20 check below.
            Api.fetchStreamCommentsPage(subject.getStreamId() + "", pageStartId, "20", getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);

                    SubjectCommentListModel subjectCommentListModel = SubjectCommentListModel.pareseObject(response, SubjectCommentListModel.class);

                    if (subjectCommentListModel != null && subjectCommentListModel.getResult() != null) {
                        if (subjectCommentListModel.getResult().getPage() != null) {
                            // nextStartId changes only when the response includes page info;
                            // otherwise it keeps its last value.
                            nextStartId = subjectCommentListModel.getResult().getPage().getNextStartId() + "";
                        }

                        boolean isHasMore = true;
                        // A short page means the end. Example: 20 comments keeps paging on; 13
                        // turns it off.
                        if (subjectCommentListModel.getResult().getListSize() < 20) {
                            isHasMore = false;
                        }

                        // The refresh indicator is ended only for first-page requests; the
                        // load-more state is ended on every success.
                        if (StringUtils.isEmpty(pageStartId)) {
                            pullTorefreshrecyclerView.setOnRefreshComplete();
                        }
                        pullTorefreshrecyclerView.setOnLoadMoreComplete();
                        pullTorefreshrecyclerView.onFinishLoading(isHasMore, false);

                        if (subjectCommentListModel != null && subjectCommentListModel.getResult() != null) {

                            // First page: an empty result clears the list; otherwise the server's
                            // list replaces the reference and the adapter is pointed at it.
                            if (StringUtils.isEmpty(pageStartId)) {
                                //刷新数据操作
                                if (subjectCommentListModel.getResult().getData() == null || subjectCommentListModel.getResult().getData().size() == 0) {
                                    pullTorefreshrecyclerView.setOnRefreshComplete();
                                    pullTorefreshrecyclerView.onFinishLoading(isHasMore, false);
                                    comments.clear();
                                    commentAdapter.setComments(comments);
                                } else {
                                    comments = subjectCommentListModel.getResult().getData();

                                    commentAdapter.setComments(comments);
                                }
                            } else {
                                //加载更多操作
                                if (subjectCommentListModel.getResult().getData() == null || subjectCommentListModel.getResult().getData().size() == 0) {
                                    ToastUtils.showToast(R.string.nomoredata);
                                } else {
                                    comments.addAll(subjectCommentListModel.getResult().getData());

                                    commentAdapter.setComments(comments);
                                }
                            }
                        }


                    }
                }

                @Override
                public void onFailure(JSONObject response) {
                    super.onFailure(response);
                    // On failure or network error, the indicators end but has-more stays true, so
                    // the user can try paging again.
                    if (StringUtils.isEmpty(pageStartId)) {
                        pullTorefreshrecyclerView.setOnRefreshComplete();
                    }
                    pullTorefreshrecyclerView.setOnLoadMoreComplete();
                    pullTorefreshrecyclerView.onFinishLoading(true, false);
                }

            }, new NetworkErrorListener() {
                @Override
                public void onApiError(VolleyError error) {
                    super.onApiError(error);

                    if (StringUtils.isEmpty(pageStartId)) {
                        pullTorefreshrecyclerView.setOnRefreshComplete();
                    }
                    pullTorefreshrecyclerView.setOnLoadMoreComplete();
                    pullTorefreshrecyclerView.onFinishLoading(true, false);
                }
            });
        }
    }

    /**
     * 检查是否已经加载数据
     */
    private boolean isDataLoaded() {
        // True once the detail request has stored a post.
        return subject != null;
    }

    /**
     * Posts commentText with replyToAccountId. On success the new comment is put at the top of the
     * list, the header count goes up, the input is cleared and CommentEvent(streamId, true) is
     * sent. A response without a result changes nothing and keeps the typed text.
     */
    private void sendComment() {
        if (isDataLoaded()) {

            Api.postStreamComment(subject.getStreamId() + "", commentText, replyToAccountId, getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    SubjectSendCommentModel subjectSendCommentModel = SubjectSendCommentModel.pareseObject(response, SubjectSendCommentModel.class);

                    if (subjectSendCommentModel != null && subjectSendCommentModel.getResult() != null) {
                        comments.add(0, subjectSendCommentModel.getResult());

                        // The count is raised locally, not fetched again. Example: 4 becomes 5.
                        int commentCount = subject.getCounter().getComments() + 1;
                        subject.getCounter().setComments(commentCount);

                        commentAdapter.setComments(comments);

                        writeCommentsEt.setText("");

                        // The header count text is changed in a Runnable posted to mainHandler.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                headerHolder.commentTv.setText(subject.getCounter().getComments() + "");
                            }
                        });
                        EventBusHelper.post(new CommentEvent(subject.getStreamId(), true));
                    }

                }
            });
        }
    }

    /**
     * The new favorite state is stored on subject only after the server accepts it, and then
     * broadcast as FavoriteExoloreEvent.
     */
    private void setFavorite(final int streamId, final boolean favorite) {
        if (isDataLoaded()) {

            Api.postFavorite(streamId, favorite, getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);

                    subject.setIsFavorite(favorite);

                    EventBusHelper.post(new FavoriteExoloreEvent(streamId, favorite));
                }
            });
        }
    }

    /**
     * Stores the relation value it sent on the author's profile after success, then broadcasts
     * FollowEvent with the same values.
     */
    private void followUser(final String accountId, final int relation) {
        if (isDataLoaded()) {

            Api.postFollow(accountId, relation, getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    subject.getProfile().setRelation(relation);

                    EventBusHelper.post(new FollowEvent(accountId, relation));
                }
            });
        }
    }

    /**
     * On success, broadcasts the deletion and then closes the screen.
     */
    private void deleteSubject(final int streamId) {
        if (isDataLoaded()) {

            Api.deleteContent(streamId + "", getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);

                    EventBusHelper.post(new DeleterExploreEvent(streamId));

                    finish();
                }
            });
        }
    }

    /**
     * Only a success toast; no local state changes.
     */
    private void reportSubject(String contentId) {

        if (isDataLoaded()) {

            Api.reportStream(contentId, getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);

                    ToastUtils.showToast("举报成功");

                }
            });
        }
    }

    /**
     * On success, broadcasts the like, stores the new state, adjusts the counter and redraws the
     * header's heart and count.
     */
    private void setLike(final int streamId, final boolean like) {

        if (isDataLoaded()) {

            Api.postLike(streamId, like, getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    EventBusHelper.post(new LikeEvent(streamId, like));

                    subject.setLike(like);

                    int likeCount = subject.getCounter().getLikes();
                    // An unlike lowers the count only when it is above zero. Example: 3 with like
                    // becomes 4; 0 with unlike stays 0.
                    if (!like) {
                        if (likeCount > 0) {
                            likeCount--;
                        }
                    } else {
                        likeCount++;
                    }

                    // Also keeps a negative starting count at 0. Example: -2 with like becomes -1,
                    // then 0.
                    if (likeCount < 0) {
                        likeCount = 0;
                    }


                    subject.getCounter().setLikes(likeCount);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (subject.isLike()) {
                                headerHolder.likeIv.setImageResource(R.mipmap.feed_icon_heart_pressed);
                            } else {
                                headerHolder.likeIv.setImageResource(R.mipmap.icon_heart_normal);
                            }

                            headerHolder.likeTv.setText(subject.getCounter().getLikes() + "");
                        }
                    });
                }
            });
        }
    }

    /**
     * On success, removes every comment with this id, lowers the header count (never below 0) and
     * updates the adapter, then sends CommentEvent(streamId, false).
     */
    private void deleteComment(final int commentId) {
        if (isDataLoaded()) {
            Api.deleteStreamComment(commentId + "", getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < comments.size(); i++) {
                                if (commentId == comments.get(i).getCommentId()) {
                                    comments.remove(i);
                                    // Removal shifts the next item into index i, so i steps back
                                    // to check it. Example: ids [5, 9, 9] with 9 removes both 9s.
                                    i--;
                                }
                            }

                            int commentCount = subject.getCounter().getComments() - 1;

                            if (commentCount < 0) {
                                commentCount = 0;
                            }

                            subject.getCounter().setComments(commentCount);
                            headerHolder.commentTv.setText(subject.getCounter().getComments() + "");
                            if (commentAdapter != null) {
                                commentAdapter.setComments(comments);
                            }
                        }
                    });

                    // Posted right away, so it can go out before the posted Runnable has changed
                    // the list.
                    EventBusHelper.post(new CommentEvent(subject.getStreamId(), false));
                }
            });
        }
    }


    /**
     * Passes every activity result to both the share manager and the mention helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new ShareManager(getCurrentActivity()).handleActivityResult(requestCode, resultCode, data);

        InputHelper.getInstance().handleUserResult(getCurrentActivity(), writeCommentsEt, requestCode, resultCode, data);
    }


}
