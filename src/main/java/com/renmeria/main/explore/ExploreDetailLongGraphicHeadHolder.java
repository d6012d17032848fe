/*
 * Fills a detail header view for a long post: title, author avatar, name, relative time, a follow
 * button, an optional instrument row, and a vertical run of text, image and video blocks built
 * from the post's rich content. create inflates the header layout, and the constructor binds the
 * annotated fields through ButterKnife before any other method touches them. bindSubject does the
 * filling. The comment-count methods share the commentCount field and keep the comment section
 * hidden while that count is zero or below. The source tag set through setItemTag is passed on
 * when the avatar is bound, so it should be set before bindSubject.
 */
package com.renmeria.main.explore;

import android.app.Activity;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.CircleImageView;
import com.renmeria.Widget.MyImageView;
import com.renmeria.network.Api;
import com.renmeria.util.DateUtils;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.main.fragment.VideoFramLayout;
import com.renmeria.model.MusicalInstrumentIdModel;
import com.renmeria.model.SubjectConTentModel;
import com.renmeria.model.SubjectContentRichModel;
import com.renmeria.model.SubjectModel;
import com.renmeria.model.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class ExploreDetailLongGraphicHeadHolder extends FeedItemHolder {
    @Bind(R.id.long_iamge_text_title_tv)
    TextView longIamgeTextTitleTv;
    @Bind(R.id.head_civ)
    CircleImageView headCiv;
    @Bind(R.id.head_v_iv)
    ImageView headVIv;
    @Bind(R.id.long_iamge_text_head_image_root)
    RelativeLayout longIamgeTextHeadImageRoot;
    @Bind({R.id.long_iamge_text_user_name_tv})
    TextView longIamgeTextUserNameTv;
    @Bind({R.id.long_iamge_text_time_tv})
    TextView longIamgeTextTimeTv;
    @Bind(R.id.long_iamge_text_follow_tv)
    TextView longIamgeTextFollowTv;
    @Bind(R.id.long_iamge_text_musical_iv)
    MyImageView longIamgeTextMusicalIv;
    @Bind(R.id.long_iamge_text_musical_fender_tv)
    TextView longIamgeTextMusicalFenderTv;
    @Bind(R.id.long_iamge_text_musical_name_tv)
    TextView longIamgeTextMusicalNameTv;
    @Bind(R.id.long_iamge_text_musical_go_right_iv)
    ImageView longIamgeTextMusicalGoRightIv;
    @Bind(R.id.long_iamge_text_musical_ll)
    LinearLayout longIamgeTextMusicalLl;
    @Bind(R.id.dynamic_add_ll)
    LinearLayout dynamicAddLl;

    @Bind(R.id.long_imag_text_detail_ll)
    LinearLayout longImagTextDetailLl;

    @Bind(R.id.comment_number_tv)
    TextView commentNumberTv;
    @Bind(R.id.show_all_comment_iv)
    ImageView showAllCommentIv;
    @Bind(R.id.comment_main_ll)
    LinearLayout commentMainLl;


    private Activity activity;
    /**
     * Stays an empty string until setItemTag runs. getItemTag returns it, and bindSubject hands it
     * to ImageViewUtils.bindUserHead.
     */
    private String sourceTag = "";
    /**
     * Shared by setCommentCount, incrementCommentCount and decrementCommentCount. It is not
     * clamped, so repeated decrements can take it below zero, which only keeps the comment section
     * hidden.
     */
    private int commentCount = 0;
    /**
     * Only read by isLoaded and written by setLoaded. Nothing else in this class acts on it.
     */
    private boolean loaded = false;

    /**
     * Binds views through ButterKnife right after the superclass constructor, so the annotated
     * fields are set before the holder is returned. The activity is kept for inflating blocks and
     * starting other screens.
     */
    public ExploreDetailLongGraphicHeadHolder(Activity activity, Handler handler, View itemView) {
        super(activity, handler, itemView, false);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public String getItemTag() {
        return sourceTag;
    }

    @Override
    public void setItemTag(String tag) {
        this.sourceTag = tag;
    }


    /**
     * Stores the given count and rewrites the header text only when the section is shown. For
     * example, 3 gives the text 精彩评论 (3), while 0 hides the section and leaves the previous text
     * in place.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        if (updateCommentHeaderVisibility()) {
            commentNumberTv.setText("精彩评论 (" + this.commentCount + ")");
        }
    }

    /**
     * Adds one to the stored count and refreshes the section. Going from 0 to 1 makes the hidden
     * section visible with the text ending in (1).
     */
    public void incrementCommentCount() {
        commentCount++;
        if (updateCommentHeaderVisibility()) {
            commentNumberTv.setText("精彩评论 (" + commentCount + ")");
        }
    }

    /**
     * Shows the comment section for a positive count and hides it otherwise. It returns whether
     * the section is now shown, so callers write the header text only when it can be seen.
     */
    private boolean updateCommentHeaderVisibility() {
        boolean isShow = false;
        if (commentCount <= 0) {
            commentMainLl.setVisibility(View.GONE);
        } else {
            isShow = true;
            commentMainLl.setVisibility(View.VISIBLE);
        }
        return isShow;
    }

    /**
     * Removes one from the stored count. Going from 1 to 0 hides the section, and its text still
     * ends in (1) until a later call writes a positive count.
     */
    public void decrementCommentCount() {
        commentCount--;
        if (updateCommentHeaderVisibility()) {
            commentNumberTv.setText("精彩评论 (" + commentCount + ")");
        }
    }

    /**
     * Inflates the header layout with no parent, so the caller decides where the returned holder's
     * view is attached.
     */
    public static ExploreDetailLongGraphicHeadHolder create(Activity activity, Handler handler) {
        View rootView = View.inflate(activity, R.layout.explore_detail_long_graphic_head_activity, null);
        return new ExploreDetailLongGraphicHeadHolder(activity, handler, rootView);
    }

    /**
     * Returns the flag last stored by setLoaded.
     */
    public boolean isLoaded() {
        return loaded;
    }


    public void setLoaded(boolean loaded) {
        loaded = loaded;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 绑定数据和界面
     */
    public void bindSubject(SubjectModel subject) {
        // Made visible before any check, so it appears even when the profile is missing and the
        // rest of the header is left as it was.
        longImagTextDetailLl.setVisibility(View.VISIBLE);
        // 获取关联的model
        final UserInfoModel userInfo = subject.getProfile();
        SubjectConTentModel contentModel = subject.getContent();
        subject.getCounter();
        List<SubjectContentRichModel> contentRich = contentModel.getContentRich();
        // Everything below, including the instrument row and the rich blocks, runs only when the
        // post has a profile. With no profile, no view other than the detail container is changed.
        if (userInfo != null) {
            // 设置标题
            longIamgeTextTitleTv.setText(contentModel.getContentText());
            // 设置头像
            ImageViewUtils.bindUserHead(activity, longIamgeTextHeadImageRoot, userInfo, sourceTag);
            // 设置名称
            longIamgeTextUserNameTv.setText(userInfo.getNickname());
            // 显示时间
            longIamgeTextTimeTv.setText(DateUtils.formatTimeAgo(subject.getCreateTime()));
            // 更新关注按钮
            updateFollowButton(userInfo);

            // Each click calls changeRelation with the account id and relation value read from the
            // model at click time. The button's text and background come only from
            // updateFollowButton.
            longIamgeTextFollowTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeRelation(userInfo.getAccountId(), userInfo.getChangeRelation());
                }
            });
            // The row is shown only when the content carries an instrument and hidden otherwise,
            // so rebinding with a post that has none hides a row left from an earlier post.
            final MusicalInstrumentIdModel instrument = subject.getContent().getInstrument();
            if (instrument != null) {
                longIamgeTextMusicalLl.setVisibility(View.VISIBLE);
                // The instrument id is stored as the row's tag and read back in the click handler.
                // The handler casts it to int and passes it as a string to the instrument detail
                // screen.
                longIamgeTextMusicalLl.setTag(instrument.getInstrumentId());
                longIamgeTextMusicalLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = (int) v.getTag();
                        IntentNavigator.startMusicalDetail(ExploreDetailLongGraphicHeadHolder.this.activity, "" + id);
                    }
                });
                // 绑定乐器头像
                ImageViewUtils.showImageWithSizeURL(longIamgeTextMusicalIv, instrument.getImage(), "88");
                // 绑定乐器品牌
                int brandNo = instrument.getBrandId();
                // The brand name is looked up in stored preferences by the brand id turned into a
                // string, so brand id 12 is looked up as "12".
                String brandNameCn = SharedPrefsHelper.getBrandNameCn("" + brandNo);
                longIamgeTextMusicalFenderTv.setText(brandNameCn);
                // 绑定乐器型号
                longIamgeTextMusicalNameTv.setText(instrument.getModelName());
            } else {
                longIamgeTextMusicalLl.setVisibility(View.GONE);
            }
            // Cleared first so that binding again replaces the blocks instead of appending them
            // after those of the earlier post.
            dynamicAddLl.removeAllViews();
            if (contentRich != null && contentRich.size() > 0) {
                // Blocks are added in list order, one per item whose type is 101, 102 or 103.
                // Items of any other type add nothing.
                for (SubjectContentRichModel contentRichModel : contentRich) {
                    // 101表示文字,添加文字
                    if (contentRichModel.getType() == 101) {
                        TextView textView = new TextView(activity);
                        // Each text block spans the full screen width, keeps a 10dp gap below, has
                        // a 14dp left padding and uses 14sp text.
                        int screenWidth = DeviceUtils.getScreenWidth();
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.bottomMargin = (int) ResourceHelper.getDimen(R.dimen.dimens_10dp);
                        textView.setLayoutParams(layoutParams);
                        textView.setTextColor(ResourceHelper.getColorRes(R.color.c_333333));
                        textView.setPadding((int) ResourceHelper.getDimen(R.dimen.dimens_14dp), 0, 0, 0);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setText(contentRichModel.getData().getText());

                        dynamicAddLl.addView(textView);
                    }
                    // 102表示图片,添加图片
                    if (contentRichModel.getType() == 102) {
                        // The block layout is inflated without a parent, so its root's XML layout
                        // attributes are not applied. The container gives it default parameters
                        // when it is added.
                        View blockView = LayoutInflater.from(activity).inflate(R.layout.explore_detail_long_graphic_image, null);
                        final MyImageView imageView = (MyImageView) blockView.findViewById(R.id.image_iv);
                        TextView nameTv = (TextView) blockView.findViewById(R.id.name_tv);
                        nameTv.setText(contentRichModel.getData().getTitle());
                        int screenWidth = DeviceUtils.getScreenWidth();
                        int imageHeight = (int) ResourceHelper.getDimen(R.dimen.dimens_300dp);
                        final String imageUrl = contentRichModel.getData().getImage();
                        // The image is set to screen width and a fixed 300dp height, whatever the
                        // picture's own ratio.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, imageHeight);
                        imageView.setLayoutParams(layoutParams);
                        ImageViewUtils.showImageWithScale(imageView, imageUrl, "540", "380", 1);
                        // imageUrl is captured per block, so each click opens the image browser
                        // with a one-item list holding only that block's image.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ArrayList<String> imgUrl = new ArrayList<>();
                                imgUrl.add(imageUrl);
                                IntentNavigator.startBrowseImage(activity, imgUrl);
                            }
                        });

                        // 添加view
                        dynamicAddLl.addView(blockView);
                    }

                    // 103表示视频,添加视频
                    if (contentRichModel.getType() == 103) {
                        View blockView = LayoutInflater.from(activity).inflate(R.layout.explore_detail_long_graphic_video, null);
                        LinearLayout mainLl = (LinearLayout) blockView.findViewById(R.id.main_ll);
                        // The video view is created in code, filled from the rich item, and
                        // inserted at index 0 so it comes before every child the inflated layout
                        // already holds.
                        VideoFramLayout myFullScreenVideoView = new VideoFramLayout(getActivity());
                        myFullScreenVideoView.setLayoutParams(
                                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                        myFullScreenVideoView.bindData(contentRichModel);
                        mainLl.addView(myFullScreenVideoView, 0);
                        TextView nameTv = (TextView) blockView.findViewById(R.id.name_tv);
                        nameTv.setText(contentRichModel.getData().getTitle());
                        dynamicAddLl.addView(blockView);
                    }

                }
            }


        }
    }


    /**
     * 跟新关注按钮状态
     *
     * @param userInfo 用户模型
     */
    public void updateFollowButton(UserInfoModel userInfo) {
        // Picks the text and background from the model's isRelation flag. When true, it uses the
        // already-followed string with the button_bg_b1b1 drawable; otherwise it uses the follow
        // string with button_bg.
        boolean isRelation = userInfo.isRelation();
        if (isRelation) {
            longIamgeTextFollowTv.setText(ResourceHelper.getStringRes(R.string.already_concerned));
            longIamgeTextFollowTv.setBackgroundResource(R.drawable.button_bg_b1b1);
        } else {
            longIamgeTextFollowTv.setText(ResourceHelper.getStringRes(R.string.follow));
            longIamgeTextFollowTv.setBackgroundResource(R.drawable.button_bg);
        }
    }

    /**
     * 关注动作进行网络请求
     */
    private void changeRelation(String accountId, int relation) {
        // 关注动作上传accountId
        Api.followUser(accountId, relation, "");
    }
}
