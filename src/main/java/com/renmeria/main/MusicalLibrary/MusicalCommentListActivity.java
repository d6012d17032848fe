/*
 * Shows the comment list for one instrument and lets a logged-in user post a comment, reply to
 * someone else's comment, or delete their own. onCreate reads the instrument id from the launching
 * intent and calls loadComments. loadComments builds the adapter around the shared comments list
 * and fetches pages through the base class's loadData. Tapping a row either opens a delete flow,
 * for the user's own comment, or stores the author's account id as the reply target and opens the
 * keyboard. A successful send inserts the returned comment at the top and clears both the input
 * and the reply target. The comments list is replaced, cleared, appended to and edited in place by
 * these callbacks, and each change is pushed to the adapter with setComments.
 */
package com.renmeria.main.MusicalLibrary;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.CommentListAdapter;
import com.renmeria.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.renmeria.network.Api;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.RequestParams;
import com.renmeria.model.SubjectCommentListModel;
import com.renmeria.model.SubjectCommentModel;
import com.renmeria.model.SubjectSendCommentModel;
import com.renmeria.util.KeyboardUtil;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MusicalCommentListActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {

    /**
     * Intent extra key that callers use to pass the instrument id; onCreate reads it with
     * getStringExtra, so the value must be put in as a String.
     */
    public static String INSTRUMENT_ID_KEY = "mInstrumentId";
    @Bind(R.id.write_comments_et)
    EditText writeCommentsEt;
    @Bind(R.id.write_comments_send_tv)
    TextView writeCommentsSendTv;

    /**
     * Backing list for the adapter. onRefreshData swaps in a different list object, so every later
     * change must be passed to the adapter again through setComments.
     */
    List<SubjectCommentModel> comments = new ArrayList<>();
    CommentListAdapter commentAdapter;

    private String instrumentId;

    /**
     * Created during field initialisation, so it posts to the thread that builds the activity. It
     * is used both to delay the confirm dialog and to apply deletions.
     */
    private Handler handler = new Handler();

    /**
     * Captured from the input field in writeCommentsSendTv just before sendComment reads it.
     */
    private String commentContent = "";
    /**
     * Set when another user's row is tapped and reset to empty only after a successful send. If
     * the user taps a row but never sends, the id stays and a later comment still goes out as a
     * reply.
     */
    private String replyToAccountId = "";//回复某个人的id,没有就为空

    @Bind(R.id.edit_text_ll)
    LinearLayout editTextLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.muscial_comment_list_activity);
        ButterKnife.bind(this);
        // Every request this screen issues carries this tag through getRequestTag().
        setRequestTag("REQUEST_TAG_MUSICALCOMMENTLISTACTIVITY");
        initRecyclerView();
        initLeftButton();

        // The caller must supply this extra; the first request below and every later post use this
        // value as the instrument id.
        instrumentId = getIntent().getStringExtra(INSTRUMENT_ID_KEY);

        setCenterTitle(ResourceHelper.getStringRes(R.string.comment));

        RequestParams params = RequestParams.create();
        params.add("instrumentId", instrumentId);
        loadComments(ApiConstants.INSTRUMENT_COMMENT_URL, params, getRequestTag());
    }

    /**
     * Creates a fresh adapter on each call and attaches it before loading, so the callbacks below
     * always update the adapter that the list is showing.
     */
    public void loadComments(String api, RequestParams params, String tag) {
        commentAdapter = new CommentListAdapter(getCurrentActivity(), comments, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                switch (v.getId()) {
                    case R.id.comment_root_view_ll: // 评论区评论
                        if (!PermissionUtils.checkLoggedIn(getCurrentActivity())) {
                            return;
                        }

                        // Relies on the adapter storing the row position as an Integer tag on this
                        // view; the cast unboxes that tag.
                        final int position = (int) v.getTag();

                        // The ids are compared as strings: the model's id is joined with "", so a
                        // numeric id of 42 matches a stored current account id of "42".
                        if (SharedPrefsHelper.getCurrentAccountId().equals("" + comments.get(position).getAccountId())) {
                            //自己的评论，可以删除
                            String[] strings = new String[]{"删除"};
                            new AlertView("选择", null, ResourceHelper.getStringRes(R.string.cancel),
                                    null, strings, getCurrentActivity(), AlertView.Style.ActionSheet,
                                    new com.bigkoo.alertview.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position1) {
                                            if (position1 == 0) {
                                                // The confirm dialog is opened 350 ms after the
                                                // action-sheet choice, not from inside that click
                                                // callback.
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new AlertView("确认", "确定删除?", "取消", new String[]{"确定"}
                                                                , null, getCurrentActivity(), AlertView.Style.Alert,
                                                                new com.bigkoo.alertview.OnItemClickListener() {
                                                                    @Override
                                                                    public void onItemClick(Object o, int position1) {
                                                                        if (position1 == 0) {
                                                                            // The position was captured when the row was tapped
                                                                            // and is only read again here, after the user
                                                                            // confirms.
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
                            //别人的评论
                            replyToAccountId = "" + comments.get(position).getAccountId();
                            // The next send goes out as a reply to this comment's author, because
                            // replyToAccountId is now set.
                            KeyboardUtil.showKeyboard(writeCommentsEt, getCurrentActivity());
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        pullToRefreshRecyclerView.setAdapter(commentAdapter);

        pullToRefreshRecyclerView.setSwipeEnable(false);

        // The other callbacks read commentListModel, so they rely on parseResponse having
        // parsed the same response first.
        loadData(api, params, tag, new RefreshCallback() {
            // Shared by all four callbacks; onRefreshData and onLoadMoreData read whatever
            // parseResponse last stored here.
            SubjectCommentListModel commentListModel;

            @Override
            public void parseResponse(JSONObject response) {
                commentListModel = SubjectCommentListModel.pareseObject(response, SubjectCommentListModel.class);
            }

            @Override
            public void onRefreshData(JSONObject response) {
                // Replaces the field with the response's list, so later inserts and deletions act
                // on that list object.
                comments = commentListModel.getResult().getData();
                commentAdapter.setComments(comments);
            }

            @Override
            public void onEmptyData(JSONObject response) {
                // An empty result clears the list in place instead of replacing it.
                comments.clear();
                commentAdapter.setComments(comments);
            }

            @Override
            public void onLoadMoreData(JSONObject response) {
                // Later pages are appended to the end, after any comments inserted at the top by
                // sendComment.
                comments.addAll(commentListModel.getResult().getData());
                commentAdapter.setComments(comments);
            }
        });
    }

    @OnClick(R.id.write_comments_send_tv)
    public void writeCommentsSendTv() {
        if (!PermissionUtils.checkLoggedIn(getCurrentActivity())) {
            return;
        }

        commentContent = writeCommentsEt.getText().toString();
        if (StringUtils.isEmpty(commentContent)) {
            ToastUtils.showToast(ResourceHelper.getStringRes(R.string.content_cannot_be_empty));
            return;
        }

        sendComment();
    }

    /***
     * 发表评论
     */
    private void sendComment() {
        // If the response has no result, the list, the input text and the reply target are all
        // left unchanged, so the user can retry.
        Api.postInstrumentComment("" + instrumentId, commentContent, replyToAccountId, getRequestTag(),
                new ApiResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        SubjectSendCommentModel subjectSendCommentModel =
                                SubjectSendCommentModel.pareseObject(response, SubjectSendCommentModel.class);

                        if (subjectSendCommentModel != null && subjectSendCommentModel.getResult() != null) {
                            // The new comment goes in at index 0, so it appears first whatever
                            // order the server returns pages in.
                            comments.add(0, subjectSendCommentModel.getResult());
                            commentAdapter.setComments(comments);
                            writeCommentsEt.setText("");
                            replyToAccountId = "";
                        }
                    }
                });
    }

    /***
     * 删除评论
     */
    private void deleteComment(final int commentId) {
        // On success only the first comment with a matching id is removed. If none matches, the
        // list stays as it is but the adapter is still refreshed.
        Api.deleteInstrumentComment("" + commentId, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // The list edit is posted to the activity's handler rather than done directly in
                // the response callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < comments.size(); i++) {
                            if (commentId == comments.get(i).getCommentId()) {
                                comments.remove(i);
                                break;
                            }
                        }
                        if (commentAdapter != null) {
                            commentAdapter.setComments(comments);
                        }
                    }
                });
            }
        });
    }

}
