/*
 * Shows one article with its comment list, and lets the user comment, reply, delete their own
 * comments, like the article and share it. onCreate binds the views, builds the header holder and
 * the adapter, then starts two requests at once: the stream detail, which fills the header,
 * toolbar tag and like icon, and the paged comment list, which fills the shared comments list.
 * Network callbacks change the subject and comments fields, and UI work is posted through
 * mainHandler. A bottom bar switches between a button row and a text input. The input is hidden on
 * resume unless the static skipNextResume flag says the resume follows the user picker.
 */
package com.renmeria.main.explore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.ExploreCommentAdapter;
import com.renmeria.base.BasePullToRefreshRecyclerViewActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.countdown.InputHelper;
import com.renmeria.decoration.RecyclerDivider;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.CommentEvent;
import com.renmeria.eventbus.event.FollowEvent;
import com.renmeria.eventbus.event.LikeEvent;
import com.renmeria.network.Api;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.RequestParams;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;
import com.renmeria.util.PermissionUtils;
import com.renmeria.main.activity.SelectUserActivity;
import com.renmeria.model.SubjectCommentListModel;
import com.renmeria.model.SubjectCommentModel;
import com.renmeria.model.SubjectContentResourcesModel;
import com.renmeria.model.SubjectDetailModel;
import com.renmeria.model.SubjectModel;
import com.renmeria.model.SubjectSendCommentModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.youmeng.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文章详情及评论页
 */

public class ExploreDetailLongGraphicActivity extends BasePullToRefreshRecyclerViewActivity {

    @Bind(R.id.comment_button_ll)
    LinearLayout commentButtonLl;
    @Bind(R.id.collection_button_ll)
    LinearLayout collectionButtonLl;
    @Bind(R.id.button_ll)
    LinearLayout buttonLl;
    @Bind(R.id.write_comments_et)
    EditText writeCommentsEt;
    @Bind(R.id.write_comments_send_tv)
    TextView writeCommentsSendTv;
    @Bind(R.id.edit_text_ll)
    LinearLayout editTextLl;
    @Bind(R.id.root_layout)
    RelativeLayout rootLayout;
    Handler mainHandler = new Handler();
    private String subjectStreamId = "";
    public static String streamIdExtra = "streamId";
    private String emptyText = "";
    private int screenHeight = 0;
    private int thirdScreenHeight = 0;
    public static boolean skipNextResume = false;
    private int selectedIndex = -1;
    private ExploreCommentAdapter commentAdapter;
    ExploreDetailLongGraphicHeadHolder headHolder;
    private SubjectModel subject;
    List<SubjectCommentModel> comments = new ArrayList<>();
    @Bind(R.id.collection_iv)
    ImageView collectionIv;
    @Bind(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @Bind(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @Bind(R.id.right_toolbar_iv)
    ImageView rightToolbarIv;
    @Bind(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
    /**
     * Handles both toolbar areas. The left one closes the screen, and the right one opens the
     * share dialog for the loaded subject.
     */
    private View.OnClickListener toolbarClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View view) {
            switch (view.getId()) {
                case R.id.left_toolbar_ll:
                    finish();
                    break;

                case R.id.right_toolbar_ll:
                    // loadSubjectDetail stores the loaded subject as this view's tag, so the share
                    // click does nothing until the detail request has succeeded.
                    if (view != null && view.getTag() != null) {
                        SubjectModel subject = (SubjectModel) view.getTag();
                        String title = "分享音乐生活";
                        if (subject != null && subject.getProfile() != null) {
                            // The title falls back to the generic text when there is no profile.
                            // With a profile nickname it becomes the personalised share title.
                            title = "分享" + subject.getProfile().getNickname() + "的音乐生活";
                        }

                        String text = "";
                        if (subject != null && subject.getContent() != null) {
                            text = subject.getContent().getContentText();
                        }

                        String imageUrl = "";
                        // A stream id of 0 counts as missing, so streamId stays -1. That leads to
                        // the toast instead of the share dialog.
                        int streamId = -1;
                        SubjectContentResourcesModel resourcesModel = null;
                        if (subject != null && subject.getContent() != null){
                            resourcesModel = subject.getContent().getContentResourceByType(AppConstants.RESOURCE_TYPE_IMAGE);
                        }
                        if (resourcesModel != null)
                            imageUrl = resourcesModel.getResource();
                        if (subject != null && subject.getStreamId() != 0)
                            streamId = subject.getStreamId();
                        if (streamId != -1) {
                            // The share link is built from the stream id as a string. The image
                            // URL stays empty unless the content has an image resource.
                            String url = PermissionUtils.buildArticleUrl("" + streamId);
                            ShareDialog.show(getCurrentActivity(), title, text, url, imageUrl);
                        } else
                            ToastUtils.show("帖子streamId为空");
                    }
                    ;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_detail_long_graphic_activity);
        // Binding must come before any listener setup below, because initCommentBar and
        // setupToolbar use the bound views.
        ButterKnife.bind(this);
        registerEventBus();
        useTabBarBottomOffset();
        subjectStreamId = getIntent().getStringExtra(streamIdExtra);
        initRecyclerView();
        // The header holder must exist before initAdapter, which hands it to the comment adapter
        // with setHeadHolder.
        headHolder = ExploreDetailLongGraphicHeadHolder.create(getCurrentActivity(), delayHandler);
        initAdapter();
        setupToolbar();
        initCommentBar();
        // The detail and comment requests are sent without waiting for each other. Whichever
        // finishes last leaves the adapter showing the current comments list.
        loadSubjectDetail();
        loadComments();

    }

    private void initCommentBar() {
        commentButtonLl.setOnClickListener(editClickListener);
        writeCommentsSendTv.setOnClickListener(editClickListener);
        collectionButtonLl.setOnClickListener(editClickListener);
        // Reads the screen height in pixels and keeps one third of it in thirdScreenHeight.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        thirdScreenHeight = screenHeight / 3;
        // Adds an at-mention text watcher to the comment input. onActivityResult appends the
        // nickname chosen in SelectUserActivity to this same field.
        writeCommentsEt.addTextChangedListener(InputHelper.getInstance().newAtMentionWatcher(writeCommentsEt, getCurrentActivity()));
    }

    private void setupToolbar() {
        leftToolbarLl.setOnClickListener(toolbarClickListener);
        rightToolbarLl.setOnClickListener(toolbarClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // skipNextResume is static, so it is shared by every instance of this screen.
        // onActivityResult sets it so that coming back from the user picker keeps the input and
        // keyboard open. Every other resume hides the input.
        if (skipNextResume) {
            skipNextResume = false;
        } else {
            toggleCommentInput(false);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Does nothing when the adapter has not been created yet. Otherwise it gives the adapter the
     * list passed in, which may be a different object from the one the adapter was built with.
     */
    public void updateCommentAdapter(List<SubjectCommentModel> comments) {
        if (commentAdapter != null)
            commentAdapter.setComments(comments);
    }

    private boolean unusedFlag = false;
    private Handler delayHandler = new Handler();

    // 发评论
    private void sendComment() {
        // Sends commentContent with replyAccountId. Both are fields set by editClickListener and
        // the row click handlers: the comment button clears replyAccountId, and tapping another
        // user's comment sets it to that author's account id.
        Api.postStreamComment("" + subjectStreamId, commentContent, replyAccountId, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Nothing happens unless the response parses into a model with a result.
                SubjectSendCommentModel model = SubjectSendCommentModel.pareseObject(response, SubjectSendCommentModel.class);
                if (model != null && model.getResult() != null) {
                    // Inserted at index 0 so the new comment shows first.
                    // showCommentsAfterChange(true) then bumps the header count and clears the
                    // input.
                    comments.add(0, model.getResult());
                    showCommentsAfterChange(comments, true);
                    if (subject != null)
                        EventBusHelper.post(new CommentEvent(subject.getStreamId(), true));
                }
            }
        });
    }

    /**
     * On success the parsed result becomes the shared subject. A null result turns off swipe, and
     * a non-null one refreshes the toolbar tag, like icon, header and comment list on the main
     * thread.
     */
    private void loadSubjectDetail() {
        Api.fetchStreamDetail(subjectStreamId, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                SubjectDetailModel model = SubjectDetailModel.pareseObject(response, SubjectDetailModel.class);
                subject = model.getResult();
                if (subject == null) {
                    pullToRefreshRecyclerView.setSwipeEnable(false);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            rightToolbarLl.setTag(subject);
                            updateLikeIcon(subject.isLike());
                            headHolder.bindSubject(subject);
                            updateCommentAdapter(comments);
                        }
                    });
                }
            }

            @Override
            public void onFailure(JSONObject response) {
                super.onFailure(response);
                ToastUtils.show("这个已经没有了,看看别的?");
                // Waits one second before closing the screen, so the toast can be seen first.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000L);
            }
        });
    }

    private void loadComments() {
        // parseResponse stores the parsed page in the model field, and onRefreshData and
        // onLoadMoreData then read it. So each of those works from the model of the most recently
        // parsed response.
        loadData(ApiConstants.ARTICLE_COMMENT_URL, RequestParams.create().add("streamId", subjectStreamId), getRequestTag(), new RefreshCallback() {
            SubjectCommentListModel model;

            @Override
            public void parseResponse(JSONObject response) {
                model = SubjectCommentListModel.pareseObject(response, SubjectCommentListModel.class);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateCommentAdapter(comments);
                        // The header count comes from the server's page total, not from the size
                        // of the list.
                        headHolder.setCommentCount(model.getResult().getPage().getTotals());
                    }
                });
            }

            @Override
            public void onRefreshData(JSONObject response) {
                // A refresh replaces the comments field with the new page's list. Load-more
                // appends to the current list, and an empty result clears it in place.
                comments = model.getResult().getData();
                updateCommentAdapter(comments);
            }

            @Override
            public void onEmptyData(JSONObject response) {
                comments.clear();
                updateCommentAdapter(comments);
            }

            @Override
            public void onLoadMoreData(JSONObject response) {
                comments.addAll(model.getResult().getData());
                updateCommentAdapter(comments);
            }

        });

    }

    private boolean hasSubject() {
        return subject != null;
    }

    /**
     * Sends the delete only when the subject has been loaded. On success it removes the comment
     * locally, lowers the stored counter and the header count, and posts a CommentEvent with
     * false.
     */
    private void deleteComment(final int commentId) {
        if (hasSubject()) {
            Api.deleteStreamComment("" + commentId, getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Removes every entry with a matching id. After a removal i steps back
                            // by one, so the element that shifted into slot i is checked too.
                            // Example: ids [5,7,7,9] with id 7 become [5,9].
                            for (int i = 0; i < comments.size(); i++) {
                                if (commentId == comments.get(i).getCommentId()) {
                                    comments.remove(i);
                                    i = i - 1;
                                }
                            }
                            // The counter is clamped at 0, so a stored count of 0 stays 0 instead
                            // of becoming -1.
                            int count = subject.getCounter().getComments() - 1;
                            if (count < 0)
                                count = 0;
                            subject.getCounter().setComments(count);
                            showCommentsAfterChange(comments, false);
                        }
                    });
                    EventBusHelper.post(new CommentEvent(subject.getStreamId(), false));
                }
            });
        }
    }

    private void initAdapter() {
        // Row clicks require PermissionUtils.hasPermission. The row's tag holds its position in
        // comments. For the current user's own comment this opens a delete action sheet, and for
        // anyone else's it starts a reply to that author.
        commentAdapter = new ExploreCommentAdapter(getCurrentActivity(), comments, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                switch (v.getId()) {
                    case R.id.subject_content:
                    case R.id.comment_root_view_ll:
                        if (PermissionUtils.hasPermission(getCurrentActivity())) {
                            final int position = (int) v.getTag();
                            if (SharedPrefsHelper.getCurrentAccountId().equals("" + comments.get(position).getAccountId())) {
                                String[] strings = {"删除"};
                                new AlertView("选择", null, ResourceHelper.getStringRes(R.string.cancel),
                                        null, strings, getCurrentActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position1) {
                                        if (position1 == 0)
                                            mainHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    new AlertView("确认", "确定删除?", "取消", new String[]{"确定"}, null, getCurrentActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(Object o, int which) {
                                                            if (which == 0)
                                                                deleteComment(comments.get(position).getCommentId());
                                                        }
                                                    }).setCancelable(true).show();
                                                }
                                            }, 350L);
                                    }
                                }).show();
                            } else {
                                replyAccountId = "" + comments.get(position).getAccountId();
                                toggleCommentInput(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        commentAdapter.setHeadHolder(headHolder);
        pullToRefreshRecyclerView.setAdapter(commentAdapter);
        // Swipe is off from the start. loadSubjectDetail also keeps it off when the detail has no
        // result.
        pullToRefreshRecyclerView.setSwipeEnable(false);
        RecyclerDivider divider = new RecyclerDivider(getCurrentActivity(), RecyclerDivider.VERTICAL_LIST, (int) ResourceHelper.getDimen(R.dimen.dimens_1dp), "#eaeaea");
        // Position 0 is the header row, so no divider line is drawn under it.
        divider.excludePosition(0);
        setItemDecoration(divider);
    }

    /**
     * Posted to mainHandler so it can be called from network callbacks. Opening shows the input
     * row and the keyboard and hides the button row. Closing does the reverse and hides the
     * keyboard.
     */
    private void toggleCommentInput(final boolean openEdit) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (openEdit) {
                    editTextLl.setVisibility(View.VISIBLE);
                    KeyboardUtil.showKeyboard(writeCommentsEt, getCurrentActivity());
                    KeyboardUtil.toggleSoftInput(getCurrentActivity());
                    buttonLl.setVisibility(View.GONE);
                } else {
                    buttonLl.setVisibility(View.VISIBLE);
                    editTextLl.setVisibility(View.GONE);
                    KeyboardUtil.hideKeyboard(getCurrentActivity());
                }
            }
        });
    }

    private String commentContent = "";
    private String replyAccountId = "";
    /**
     * Like the adapter's row handler, but it only starts replies. Tapping the user's own comment
     * does nothing here.
     */
    public SafeClickListener commentClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.comment_root_view_ll:
                    if (PermissionUtils.hasPermission(getCurrentActivity())) {
                        int position = (int) v.getTag();
                        if (!SharedPrefsHelper.getCurrentAccountId().equals("" + comments.get(position).getAccountId())) {
                            replyAccountId = "" + comments.get(position).getAccountId();
                            toggleCommentInput(true);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
    private boolean pendingFlag = false;
    private int unusedCount = 0;
    private int unusedIndex = 0;
    private boolean commentsEnabled = true;
    public SafeClickListener editClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            switch (v.getId()) {
                case R.id.write_comments_send_tv:
                    if (PermissionUtils.hasPermission(getCurrentActivity())) {
                        // The text is copied into commentContent because sendComment reads the
                        // field, not the view. The input closes at once, but the text is cleared
                        // only when the send succeeds, through showCommentsAfterChange.
                        commentContent = writeCommentsEt.getText().toString();
                        if (!StringUtils.isEmpty(commentContent)) {
                            sendComment();
                            toggleCommentInput(false);
                        } else
                            ToastUtils.show(ResourceHelper.getStringRes(R.string.content_cannot_be_empty));
                    }
                    break;
                case R.id.comment_button_ll:
                    if (PermissionUtils.hasPermission(getCurrentActivity())) {
                        // An empty replyAccountId means the next send is not addressed to a
                        // particular comment author.
                        replyAccountId = "";
                        toggleCommentInput(true);
                    }
                    break;
                case R.id.collection_button_ll:
                    if (PermissionUtils.hasPermission(getCurrentActivity()) && hasSubject()) {
                        // getChangeLike is passed as the new like state, and the icon and counter
                        // follow it on commentAdded.
                        setSubjectLike(subject.getStreamId(), subject.getChangeLike());
                    }
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result from the user picker is handled. The nickname is appended to the
        // existing text, the cursor moves to the end, and the keyboard is shown again.
        if (requestCode == AppConstants.REQUEST_CODE_SELECT_USER) {
            if (data != null) {
                skipNextResume = true;
                String nickname_str = data.getStringExtra(SelectUserActivity.USER_NICKNAME_KEY);
                String text = writeCommentsEt.getText().toString() + nickname_str;
                writeCommentsEt.setText(text);
                InputHelper.getInstance().moveCursorToEnd(writeCommentsEt);
                KeyboardUtil.showKeyboard(writeCommentsEt, currentActivity);
            }
        }
    }

    /**
     * Runs only when the subject is loaded. The local like state, like counter and icon change
     * only after the server confirms, and a LikeEvent with the same stream id and state is posted
     * first.
     */
    private void setSubjectLike(final int streamId, final boolean state) {
        if (hasSubject()) {
            Api.postLike(streamId, state, getRequestTag(), new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    EventBusHelper.post(new LikeEvent(streamId, state));
                    subject.setLike(state);
                    int count = subject.getCounter().getLikes();
                    // Unliking lowers the count but never below 0, so 0 stays 0 and 3 becomes 2.
                    // Liking raises it, so 3 becomes 4.
                    if (!state) {
                        if (count > 0)
                            count = count - 1;
                    } else {
                        count++;
                    }
                    if (count < 0)
                        count = 0;
                    subject.getCounter().setLikes(count);
                    updateLikeIcon(subject.isLike());
                }
            });
        }
    }

    /**
     * Posted to mainHandler because setSubjectLike calls it from the response callback. A filled
     * heart shows the liked state and an outline shows the unliked state.
     */
    private void updateLikeIcon(final boolean state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state) {
                    collectionIv.setImageResource(R.mipmap.heart_pressed);
                } else {
                    collectionIv.setImageResource(R.mipmap.heart_normal);
                }
            }
        });
    }


    /**
     * Shows the list and sets the header count to an absolute total. showCommentsAfterChange only
     * moves the count up or down by one.
     */
    public void showCommentsWithTotal(final List<SubjectCommentModel> comments, final int totalElms) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateCommentAdapter(comments);
                headHolder.setCommentCount(totalElms);
            }
        });
    }

    /**
     * commentAdded true means a comment was added, which bumps the count and clears the input. false
     * means one was deleted. Only an add clears the text.
     */
    public void showCommentsAfterChange(final List<SubjectCommentModel> comments, final boolean commentAdded) {
        // The header count changes by exactly one per call, whatever the size of the list passed
        // in.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updateCommentAdapter(comments);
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
     * Updates the author's relation and the header follow button only when the event's account id
     * equals the loaded subject's profile account id. It returns quietly if the subject or profile
     * has not loaded yet.
     */
    public void onEventMainThread(final FollowEvent event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (subject == null || subject.getProfile() == null)
                    return;
                UserInfoModel model = subject.getProfile();
                if (model.getAccountId().equals(event.getmAccountId())) {
                    model.setRelation(event.getmRelation());
                    headHolder.updateFollowButton(model);
                }
            }
        });
    }
}
