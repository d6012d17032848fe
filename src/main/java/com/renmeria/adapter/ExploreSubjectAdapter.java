/*
 * Feeds a RecyclerView with SubjectModel posts, one FeedItemHolder per row, and turns taps inside
 * a row into navigation, share, like, favorite, follow, report or delete actions. bindFeedHolder
 * gives every holder the same clickListener. The listener finds the row through the tapped view's
 * tag and reads the post from subjects at that index, so the list and the tags must stay in step.
 * Api requests are sent without a callback, except delete and report, whose success handlers post
 * a DeleterExploreEvent or show a toast. uiHandler is shared by the holders and by the delayed
 * delete confirmation, and clearPendingCallbacks empties it.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.DeleterExploreEvent;
import com.renmeria.main.explore.FeedItemHolder;
import com.renmeria.model.SubjectContentResourcesModel;
import com.renmeria.model.SubjectModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.ToastUtils;
import com.renmeria.youmeng.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发现页面 Adapter
 */
public class ExploreSubjectAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Starts empty, so getItemCount is 0 until a list is given. A list passed in is stored by
     * reference, so changes the caller makes to it show up on the next bind.
     */
    private List<SubjectModel> subjects = new ArrayList<>();
    /**
     * Built with new Handler() in the constructor, so the adapter must be created on a thread with
     * a Looper. The same instance goes to every holder and also carries the delayed delete
     * confirmation.
     */
    private Handler uiHandler;// 列表中可能发起主线程操作
    private Handler handler;// 外部发起控件的Handler
    private String requestTag = "";
    /**
     * Handed to every holder through setItemTag on each bind. It stays empty unless the sourceTag
     * constructor sets it.
     */
    private String profileAccountId = "";
    private boolean graphicMode = false;// 是否是图片模式

    /**
     * A null list keeps the empty default, so getItemCount returns 0 instead of failing.
     */
    public ExploreSubjectAdapter(Activity activity, Handler handler, List<SubjectModel> subjects) {
        this.uiHandler = new Handler();
        this.activity = activity;
        this.handler = handler;
        if (subjects != null) {
            this.subjects = subjects;
        }
    }

    private String getRequestTag() {
        return requestTag;
    }

    /**
     * Stores sourceTag as profileAccountId; graphicMode stays false.
     */
    public ExploreSubjectAdapter(Activity activity, Handler handler, List<SubjectModel> subjects, String sourceTag) {
        this(activity, handler, subjects);
        this.profileAccountId = sourceTag;
    }

    /**
     * Sets only graphicMode; profileAccountId keeps its empty default.
     */
    public ExploreSubjectAdapter(Activity activity, Handler handler, List<SubjectModel> subjects, boolean graphicMode) {
        this(activity, handler, subjects);
        this.graphicMode = graphicMode;
    }

    /**
     * A null argument is ignored and no refresh happens. Otherwise the new reference replaces the
     * old list and every row is rebound.
     */
    public void setSubjects(List<SubjectModel> subjects) {
        if (subjects != null) {
            this.subjects = subjects;
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeedHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeedHolder((FeedItemHolder) holder, position);
    }

    /**
     * viewType is not consulted, so every row gets the same holder kind, built with the shared
     * uiHandler.
     */
    public FeedItemHolder createFeedHolder(ViewGroup parent, int viewType) {
        return FeedItemHolder.create(activity, uiHandler,true);
    }

    /**
     * Runs on every bind and rebind, so the tag and the listener are reapplied to recycled
     * holders. position must lie inside subjects, or get throws IndexOutOfBoundsException.
     */
    public void bindFeedHolder(FeedItemHolder holder, int position) {
        final SubjectModel subject = subjects.get(position);
        holder.setItemTag(profileAccountId);
        holder.bind(activity,graphicMode,subject,position,clickListener);
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * 收藏
     */
    private void updateFavorite(int streamId, boolean favorite) {
        // Sends the favorite request only. The local SubjectModel is not changed here, so the menu
        // label comes from whatever the model reports the next time it is opened.
        Api.favoriteStream(streamId, favorite, getRequestTag());
    }

    /**
     * 关注用户
     *
     * @param tag    关注用户的tag
     * @param favorite   是否关注
     * @param posion 关注的item位置
     */
    private void updateFollow(String accountId, int followType, int posion) {
        // followRequestedListener is told right away, before the follow request has answered.
        Api.followUser(accountId, followType, getRequestTag());
        if (followRequestedListener != null) {
            followRequestedListener.onFollowRequested(posion);
        }
    }

    private void deleteSubject(int streamId, int position) {
        // streamId is sent as a string; for example 42 becomes "42". On success only the event is
        // posted. The row stays in subjects here, so the list changes only through whoever handles
        // the event.
        Api.deleteContent(streamId + "", getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                EventBusHelper.post(new DeleterExploreEvent(streamId));
            }
        });

    }

    /**
     * 举报
     *
     * @param streamId
     */
    private void reportSubject(String streamId) {
        Api.reportStream(streamId, getRequestTag(), new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                // Runs only on success; nothing is shown from this method when the request fails.
                ToastUtils.show("举报成功");
            }
        });
    }

    private void updateLike(int streamId, boolean like, int position) {
        // Sends the like request with the value chosen by the caller. The model and the row are
        // left as they are.
        Api.likeStream(streamId, like, getRequestTag());
    }

    /**
     * A single listener instance serves every row. The tapped view's id picks the action. The row
     * index, or the model itself, comes from the view's tag.
     */
    private View.OnClickListener clickListener = new SafeClickListener() {
        // Holds the post of the last menu or share tap. The delete confirmation reads it later,
        // when the user presses the button.
        SubjectModel selectedSubject;

        @Override
        public void onSafeClick(View view) {
            switch (view.getId()) {
                case R.id.root_view://跳转到详情
                case R.id.subject_content:
                case R.id.long_graphic_iv:
                case R.id.comment_ll:
                    // The tag must be an Integer and tag_second a Boolean, or the cast and
                    // unboxing throw. The integer is passed on as a string; for example 7 becomes
                    // "7".
                    int pos = ((Integer) view.getTag()).intValue();
                    final boolean hasShowComment = (boolean) view.getTag(R.id.tag_second);
                    if (hasShowComment) {  //带评论的详情页面
                        IntentNavigator.startExploreDetailLongGraphic(activity, pos + "");
                    } else {
                        IntentNavigator.startExploreDetail(activity, pos + "");
                    }
                    break;
                case R.id.subject_more_select_iv:
                    // When checkLogin returns false, no menu is shown.
                    if (PermissionUtils.checkLogin(activity)) {
                        final int position = (int) view.getTag();
                        final String tag = SharedPrefsHelper.getUserInfo().getAccountId() + "";
                        selectedSubject = subjects.get(position);
                        final UserInfoModel profileModel = selectedSubject.getProfile();
                        final String keepString = selectedSubject.isIsFavorite() ? "取消收藏" : "收藏";
                        // Compares the logged-in account id, turned into a string, with the
                        // poster's account id. A match gives the owner menu (favorite, delete);
                        // anything else gives the visitor menu (favorite, follow, report).
                        if (tag.equals(profileModel.getAccountId())) {
                            String[] data = {keepString, "删除"};
                            new AlertView("选择", null, ResourceHelper.getStringRes(R.string.cancel), null, data, activity, AlertView.Style.ActionSheet,
                                    new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position1) {
                                            // Item indexes follow the data array: 0 is the
                                            // favorite entry and 1 is delete.
                                            if (position1 == 0) {
                                                // Reads subjects again at the stored position
                                                // instead of using selectedSubject.
                                                // getChangeFavorite supplies the value sent.
                                                updateFavorite(subjects.get(position).getStreamId(), subjects.get(position).getChangeFavorite());
                                            } else if (position1 == 1) {
                                                // The confirmation alert is queued on uiHandler 350
                                                // ms after the sheet tap, so clearPendingCallbacks
                                                // can cancel it before it appears.
                                                uiHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        new AlertView("确认", "确定删除帖子?", "取消", new String[]{"确定"}, null, activity, AlertView.Style.Alert,
                                                                new OnItemClickListener() {
                                                                    @Override
                                                                    public void onItemClick(Object o, int position2) {
                                                                        // "确定" is the only other button, at index 0;
                                                                        // cancelling does nothing.
                                                                        if (position2 == 0) {
                                                                            // Uses selectedSubject as it is when the user
                                                                            // confirms, so the stream id comes from the most
                                                                            // recent menu or share tap.
                                                                            deleteSubject(selectedSubject.getStreamId(), position);
                                                                        }
                                                                    }
                                                                })
                                                                .setCancelable(true).show();
                                                    }
                                                }, 350);

                                            }
                                        }
                                    }).show();
                        } else {
                            // The label comes from the current relation flag, while the value sent
                            // comes from getChangeRelation.
                            final String followString = profileModel.isRelation() ? "取消关注" : "关注";
                            String[] data = {keepString, followString, "举报"};
                            new AlertView("选择", null, ResourceHelper.getStringRes(R.string.cancel), null, data, activity, AlertView.Style.ActionSheet,
                                    new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object o, int position1) {
                                            if (position1 == 0) {//收藏
                                                updateFavorite(subjects.get(position).getStreamId(), subjects.get(position).getChangeFavorite());
                                            } else if (position1 == 1) {//关注
                                                // The poster's account id is sent as a string,
                                                // together with the row index that the listener
                                                // receives.
                                                updateFollow(profileModel.getAccountId() + "", profileModel.getChangeRelation(), position);
                                            } else if (position1 == 2) {//举报
                                                // The report uses selectedSubject, which this menu
                                                // tap has just set.
                                                reportSubject(selectedSubject.getStreamId() + "");
                                            }

                                        }
                                    }).show();
                        }

                    }
                    break;
                case R.id.like_ll:
                    // The index is read from the tag before the login check, so the cast runs even
                    // for logged-out users.
                    int position = (int) view.getTag();
                    if (PermissionUtils.checkLogin(activity)) {//仅限登录用户
                        updateLike(subjects.get(position).getStreamId(), subjects.get(position).getChangeLike(), position);
                    }
                    break;
                case R.id.share_iv:
                    // Here the tag carries the SubjectModel itself, not an index. A null tag
                    // passes through the null checks below and stops at the streamId test.
                    selectedSubject = (SubjectModel) view.getTag();
                    SubjectModel stream = selectedSubject;
                    // Example: a nickname X gives "分享X的音乐生活". A missing profile gives the plain
                    // title.
                    String title = stream != null && stream.getProfile() != null ? "分享" + stream.getProfile().getNickname() + "的音乐生活"
                            : "分享音乐生活";
                    String desc = "";
                    if (stream != null && stream.getContent() != null) {
                        desc = stream.getContent().getContentText();
                    }
                    SubjectContentResourcesModel picModel = stream != null && stream.getContent() != null ? stream.getContent().getContentResourceByType(AppConstants.RESOURCE_TYPE_IMAGE)
                            : null;
                    // The picture URL is empty when the post has no content or no image resource.
                    String purl = picModel != null ? picModel.getResource() : "";
                    // A stream id of 0 is treated like a missing post. Both map to -1, which shows
                    // a toast and returns before any share dialog opens.
                    int streamId = stream != null && stream.getStreamId() != 0 ? stream
                            .getStreamId() : -1;
                    if (streamId == -1) {
                        ToastUtils.show("帖子streamId为空");
                        return;
                    }
                    String url = PermissionUtils.buildArticleUrl(streamId + "");
                    ShareDialog.share(activity, title, desc, url, purl);
                    break;
                // ##帖子关联音乐
                case R.id.subject_type_video_relation_musical:
                    // The tag must hold an int musical id here, or the cast throws.
                    int musicalId = (int) view.getTag();
                    IntentNavigator.startMusicalDetail(activity, musicalId + "");
                    break;
            }
        }
    };

    /**
     * Called from updateFollow with the index of the row whose follow state was requested.
     */
    public interface OnPositionChangedListener {
        void onFollowRequested(int position);
    }

    /**
     * Holds only one listener: setting a new one replaces the old, and null turns notifications
     * off.
     */
    private ExploreSubjectAdapter.OnPositionChangedListener followRequestedListener;

    public void setOnFollowRequestedListener(ExploreSubjectAdapter.OnPositionChangedListener listener) {
        this.followRequestedListener = listener;
    }

    /**
     * Removes every pending callback and message on uiHandler, including a queued delete
     * confirmation. Holders given the same handler lose their queued work too.
     */
    public void clearPendingCallbacks() {
        uiHandler.removeCallbacksAndMessages(null);
    }
}
