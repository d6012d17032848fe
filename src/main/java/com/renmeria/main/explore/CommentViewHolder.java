/*
 * Holds the views of one comment row inflated from the subject_comment layout and fills them from
 * a SubjectCommentModel. create inflates the layout, and the private constructor looks up the
 * child views and, in light mode, switches the name and content text to the black color resource.
 * bind sets the avatar, nickname and relative time, then builds the content text. If the comment
 * replies to someone, the text starts with the reply prefix and that user's nickname, and the
 * nickname becomes a clickable span that opens their profile using the account id stored as a tag
 * on contentView. The text then passes through StringUtils.applyLinkSpans before it is shown.
 */
package com.renmeria.main.explore;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeria.R;
import com.renmeria.model.SubjectCommentModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.util.DateUtils;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Defaults to true, but the constructor always overwrites it; bind uses it to pick white or
     * black for applyLinkSpans.
     */
    private boolean darkMode = true;
    public View rootView;
    public TextView userNameView;
    public TextView timeView;
    public TextView contentView;
    public RelativeLayout headImageRoot;
    public LinearLayout commentRootView;
    /**
     * Captured at creation and used for the avatar and, through getActivity, for the reply-name
     * click; applyLinkSpans gets the activity passed to bind instead.
     */
    private Activity activity;

    private CommentViewHolder(Activity activity, View rootView, boolean darkMode) {
        super(rootView);
        this.activity = activity;
        this.rootView = rootView;
        this.darkMode = darkMode;
        this.commentRootView = (LinearLayout) rootView.findViewById(R.id.comment_root_view_ll);
        this.userNameView = (TextView) rootView.findViewById(R.id.user_name_tv);
        this.timeView = (TextView) rootView.findViewById(R.id.subject_detail_tv);
        this.contentView = (TextView) rootView.findViewById(R.id.subject_content);
        this.headImageRoot = (RelativeLayout) rootView.findViewById(R.id.head_image_root);
        // Dark mode keeps the layout's own text colors. Only the light variant overrides name and
        // content to black, and it does so once here rather than on every bind.
        if (!this.darkMode) {
            userNameView.setTextColor(ResourceHelper.getColorRes(R.color.black));
            contentView.setTextColor(ResourceHelper.getColorRes(R.color.black));
        }
    }

    /**
     * Defaults to dark mode.
     */
    public static CommentViewHolder create(Activity activity) {
        return create(activity, true);
    }

    public static CommentViewHolder create(Activity activity, boolean darkMode) {
        // Inflates with a null parent; bind later gives commentRootView screen-width layout
        // params.
        return new CommentViewHolder(activity, View.inflate(activity, R.layout.subject_comment, null), darkMode);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * position is stored as a tag on both contentView and commentRootView, where onClickListener
     * can read it; the listener is also handed to applyLinkSpans. A null onClickListener leaves
     * whatever listener commentRootView already had.
     */
    public void bind(Activity activity, final SubjectCommentModel subjectCommentModel, final int position, View.OnClickListener onClickListener) {
        final UserInfoModel commentUserInfo = subjectCommentModel.getProfile();//评论用户
        final UserInfoModel responseUserInfo = subjectCommentModel.getReplyProfile();//被回复用户
        // Without a commenting user the row is not bound at all.
        if (subjectCommentModel == null || commentUserInfo == null) {
            return;
        }

        //显示头像
        ImageViewUtils.showUserHead(this.activity, headImageRoot, commentUserInfo);

        userNameView.setText(commentUserInfo.getNickname());
        timeView.setText(DateUtils.formatTimeAgo(subjectCommentModel.getCreateTime()));
        //回复
        String responseUserName = "";
        // The account id tag is only set when there is a reply user; with no reply the clickable
        // span is not added, so the tag is never read.
        if (responseUserInfo != null) {
            responseUserName = responseUserInfo.getNickname();
            //传递用于点击个人详情
            contentView.setTag(R.id.tag_second, responseUserInfo.getAccountId());
        }

        contentView.setTag(position);
        // Example: reply user "Ann" and comment "hi" give "回复 Ann: hi"; with no reply user the
        // text is just the comment text.
        String responseCommentContent = (StringUtils.isEmpty(responseUserName) ? "" : "回复 " + responseUserName + ": ")
                + subjectCommentModel.getCommentText();
        SpannableStringBuilder ssb = new SpannableStringBuilder(responseCommentContent);
        //判断是否是回复
        int start = 0, end = 0;
        if (!StringUtils.isEmpty(responseUserName)) {
            // The prefix is 3 characters including its trailing space, so for "Ann" the span
            // covers indices 3 to 6, exactly the nickname, leaving the colon and space outside it.
            start = "回复 ".length();
            end = start + responseUserName.length();
            ssb.setSpan(new ClickableSpan() {
                @Override
                @com.growingio.android.sdk.instrumentation.Instrumented
                public void onClick(View widget) {
                    // The analytics hook records the click before navigation.
                    com.growingio.android.sdk.agent.VdsAgent.onClick(this, widget);
                    // The id is read from the tag at click time, so it is the one stored by the
                    // latest bind of this holder.
                    String userId = (String) contentView.getTag(R.id.tag_second);
                    IntentNavigator.startOtherPerson(getActivity(), userId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Removes the default link underline and uses the fixed link color whatever
                    // darkMode is.
                    ds.setUnderlineText(false);
                    ds.setColor(Color.parseColor("#46a6f8"));
                }
            }, start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        commentRootView.setTag(position);
        if (onClickListener != null) {
            commentRootView.setOnClickListener(onClickListener);
        }

        // The color string follows darkMode: white in dark mode, black in light mode.
        StringUtils.applyLinkSpans(activity, darkMode ? "#ffffff" : "#000000", contentView, ssb, onClickListener);

        // This span is added after applyLinkSpans and before setText, so the text shown carries
        // it.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#46a6f8")), start, end, Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);
        // The foreground span added just above covers nothing when there is no reply, because
        // start and end are both 0.
        contentView.requestFocus();
        // LinkMovementMethod is what lets the ClickableSpan react to taps; without it the nickname
        // would not open the profile.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(ssb);
        // Forces the row to full screen width with wrap-content height, replacing the layout's own
        // params.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        commentRootView.setLayoutParams(lp);
    }
}
