/*
 * Shows one row of the message list; create builds it from the message_system_item layout and bind
 * fills it. bind first resets the reply area. It then shows a selection mark when
 * MyMessageActivity is in edit mode and draws the sender's head. Last, it picks the content by
 * message type: system messages; follows, with a follow button; or likes, comments, replies and
 * mentions, with clickable text and either reply text or an image. Selection taps change
 * MyMessageActivity's static selected-id list. Follow taps go through one shared listener that
 * calls Api.followUser.
 */
package com.renmeria.main.message;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renmeria.R;
import com.renmeria.Widget.CircleImageView;
import com.renmeria.Widget.MyImageView;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.constants.AppConstants;
import com.renmeria.main.home.HomeClickHelper;
import com.renmeria.model.MyMessageModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.network.Api;
import com.renmeria.util.DateUtils;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;

public class MessageSystemViewHolder extends BaseMessageViewHolder {

    @Bind(R.id.head_civ)
    CircleImageView headCiv;

    /**
     * Set once in the constructor and used by bind for the head image and the click helpers.
     */
    private Activity activity;

    /**
     * Inflates the row without a parent view and keeps activity for later use in bind.
     */
    public static MessageSystemViewHolder create(Activity activity)
    {
        View itemView = View.inflate(activity, R.layout.message_system_item, null);
        return new MessageSystemViewHolder(activity, itemView);
    }


    @Bind(R.id.head_v_iv)
    ImageView headVIv;
    @Bind(R.id.head_image_root)
    RelativeLayout headImageRoot;
    @Bind(R.id.subject_detail_tv)
    TextView subjectDetailTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.reply_image_iv)
    MyImageView replyImageIv;
    @Bind(R.id.reply_text_tv)
    TextView replyTextTv;
    @Bind(R.id.follow_tv)
    TextView followTv;
    @Bind(R.id.reply_object_fl)
    FrameLayout replyObjectFl;
    @Bind(R.id.system_message_ll)
    LinearLayout systemMessageLl;
    @Bind(R.id.main_ll)
    LinearLayout mainLl;
    @Bind(R.id.selsect)
    ImageView selsect;

    public MessageSystemViewHolder(Activity activity, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.activity = activity;
    }

    @Override
    public void bindLongClick(int position, View.OnLongClickListener longClickListener)
    {
        // The binder'accountId unbind is what sets these fields to null; the checks keep a call made after
        // that from throwing.
        if (systemMessageLl != null)
        {
            // The position is stored on each view that gets the listener, under tag_second, so it
            // can be read back from the View the listener receives.
            systemMessageLl.setTag(R.id.tag_second, position);
            systemMessageLl.setOnLongClickListener(longClickListener);
        }
        if (subjectDetailTv != null)
        {
            subjectDetailTv.setTag(R.id.tag_second, position);
            subjectDetailTv.setOnLongClickListener(longClickListener);
        }
    }


    @Override
    public void bind(final MyMessageModel.ResultBean.MessageModel message)
    {

        // Width is the screen width in pixels and -2 is LayoutParams.WRAP_CONTENT, so the row
        // spans the full screen and takes the height of its content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), -2);
        int padding = (int) ResourceHelper.getDimen(R.dimen.dimens_13dp);
        mainLl.setPadding(padding, 0, padding, 0);
        // 适配手机宽度
        mainLl.setLayoutParams(params);

        // Holders are reused for other messages, so every optional view is hidden first and only
        // the branch for this message type shows the views it needs. Without this, a follow button
        // or reply image from an earlier message would stay visible.
        replyObjectFl.setVisibility(View.GONE);
        replyImageIv.setVisibility(View.GONE);
        replyTextTv.setVisibility(View.GONE);
        followTv.setVisibility(View.GONE);

        // 编辑模式下显示选中状态
        if (MyMessageActivity.isEditMode())
        {
            // Edit mode is a static flag on MyMessageActivity, so every row bound at the same
            // moment reads the same value. The radio image follows the message's own select flag:
            // a selected message shows radiobutton_pressed.
            selsect.setVisibility(View.VISIBLE);
            if (message.isSelect())
            {
                selsect.setImageResource(R.mipmap.radiobutton_pressed);
            } else
            {
                selsect.setImageResource(R.mipmap.radiobutton_normal);
            }
            // The click reads the message from the tag rather than capturing message, so it acts
            // on the row'accountId current message.
            selsect.setTag(message);
            // A tap toggles the message's select flag and swaps the image. It then adds or removes
            // the id, as the decimal string of getMsgId, in MyMessageActivity's shared list.
            // deleteSelected later joins that list with commas.
            selsect.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    MyMessageModel.ResultBean.MessageModel message = (MyMessageModel.ResultBean.MessageModel) v.getTag();
                    message.changeSelect();
                    if (message.isSelect())
                    {
                        selsect.setImageResource(R.mipmap.radiobutton_pressed);
                        MyMessageActivity.addSelected(message.getMsgId() + "");
                    }else
                    {
                        selsect.setImageResource(R.mipmap.radiobutton_normal);
                        MyMessageActivity.removeSelected(message.getMsgId() + "");
                    }
                }
            });
        }else
        {
            // Outside edit mode the mark is hidden. A GONE view receives no taps, so a listener
            // left from an earlier bind cannot fire.
            selsect.setVisibility(View.GONE);
        }


        // 设置消息内容
        int action = message.getMsgType();

        /*------------------------- 设置头部 -------------------------*/
        UserInfoModel userInfo = new UserInfoModel();
        // A UserInfoModel is built from the message's sender fields because showUserHead takes
        // that model. Its isRelation result is reused below to pick the follow button's state.
        userInfo.setAccountId(message.getAccountId());
        userInfo.setUserType(message.getUserType());
        userInfo.setNickname(message.getNickname());
        userInfo.setHeadImage(message.getHeadImage());
        userInfo.setRelation(message.getRelation());
        ImageViewUtils.showUserHead(activity, headImageRoot, userInfo);
        // The helper receives the whole message container. The listener it returns is not kept
        // here, unlike the like, comment, reply and mention branch, which passes it to
        // colorizeText.
        HomeClickHelper.createClickListener(activity, systemMessageLl, message, false);

        // System messages swap the roles of the two text views: subjectDetailTv shows the weekday
        // name at 10sp, and timeTv shows the message text at 13sp.
        if (action == AppConstants.ACTION_SYSTEM_MESSAGE)
        {
            replyObjectFl.setVisibility(View.GONE);
            subjectDetailTv.setText(DateUtils.getWeekdayName(message.getCreateTime()));
            subjectDetailTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            timeTv.setText(message.getMsgText());
            timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else if (action == AppConstants.ACTION_FOLLOW || action == AppConstants.ACTION_LIKE || action == AppConstants.ACTION_COMMENT || action == AppConstants.ACTION_REPLY || action == AppConstants.ACTION_MENTION)
        {
            /**
             * 设置时间
             */
            timeTv.setText(DateUtils.getWeekdayName(message.getCreateTime()));
            // For a follow message, the button follows the sender's relation flag: set gives
            // already_concerned on button_bg_1, and unset gives follow1 on button_bg.
            if (action == AppConstants.ACTION_FOLLOW)// 关注行为
            {
                // 设置消息文本
                subjectDetailTv.setText(message.getMsgText());
                // 设置是否关注
                replyObjectFl.setVisibility(View.VISIBLE);
                followTv.setVisibility(View.VISIBLE);
                if (userInfo.isRelation())
                {
                    followTv.setText(ResourceHelper.getStringRes(R.string.already_concerned));
                    followTv.setBackgroundResource(R.drawable.button_bg_1);
                } else
                {
                    followTv.setText(ResourceHelper.getStringRes(R.string.follow1));
                    followTv.setBackgroundResource(R.drawable.button_bg);
                }
                // The tag is set again on every bind, so the shared listener acts on this row's
                // current message even after the holder has been reused.
                followTv.setTag(message);
                followTv.setOnClickListener(followClickListener);
            } else if (action == AppConstants.ACTION_LIKE || action == AppConstants.ACTION_COMMENT || action == AppConstants.ACTION_REPLY || action == AppConstants.ACTION_MENTION)
            {
                // 默认显示昵称
                String messageText = message.getNickname() + "  ";
                /**
                 * 消息文本
                 */
                if (action == AppConstants.ACTION_LIKE)
                {
                    messageText = message.getMsgText();
                } else if (action == AppConstants.ACTION_COMMENT || action == AppConstants.ACTION_REPLY)
                {
                    // Comments and replies append the comment body after a colon. For example,
                    // msgText X and commentText Y give "X: Y".
                    messageText = message.getMsgText() + ": " + message.getCommentText();
                } else if (action == AppConstants.ACTION_MENTION)
                {
                    messageText = message.getMsgText();
                }
                View.OnClickListener nickNameClickListener = HomeClickHelper.createClickListener(activity, subjectDetailTv, message, false);
                // The view'accountId own click listener is cleared, and the listener goes to
                // colorizeText instead.
                subjectDetailTv.setOnClickListener(null);
                // 设置可点击的文本
                StringUtils.colorizeText(subjectDetailTv, messageText, nickNameClickListener);
                // 没有资源时显示文本，否则显示图片
                if (StringUtils.isEmpty(message.getResource()))
                {
                    // With no resource, the reply area shows contentText. A non-empty resource is
                    // loaded as an image instead, and the text view stays hidden from the reset
                    // above.
                    replyObjectFl.setVisibility(View.VISIBLE);
                    replyTextTv.setVisibility(View.VISIBLE);
                    replyTextTv.setText(message.getContentText());
                } else
                {
                    replyObjectFl.setVisibility(View.VISIBLE);
                    replyImageIv.setVisibility(View.VISIBLE);
                    ImageViewUtils.showImageWithSizeURL(replyImageIv, message.getResource(), "88");
                }
            }
        }
    }

    /**
     * Sends the new relation for accountId to the server, with an empty string as the third
     * argument. The button's look is set only in bind, so it changes only when the row is bound
     * again.
     */
    private void changeRelation(String accountId, int changedRelation) {
        Api.followUser(accountId, changedRelation, "");
    }

    /**
     * One instance is shared by all follow buttons; the row'accountId message comes from the view tag.
     */
    private View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Passes the click to the VdsAgent analytics hook before any handling.
            com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
            MyMessageModel.ResultBean.MessageModel follow = (MyMessageModel.ResultBean.MessageModel) v.getTag();
            // follow_tv is the only view this listener is attached to. The tagged message supplies
            // both the account id and the relation value to send.
            switch (v.getId()) {
                case R.id.follow_tv:
                    changeRelation(follow.getAccountId(), follow.getChangeRelation());
                    break;
            }

        }
    };
}
