/*
 * Shows one home-feed entry as a card: image, poster head, nickname and text. create inflates the
 * card layout and passes the view to the constructor, which binds the annotated fields through the
 * generated binder. bindData then fills those views from one feed item, and reuses the item's user
 * fields to draw the head.
 */
package com.renmeria.main.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.CircleImageView;
import com.renmeria.model.HomeListModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.util.ImageViewUtils;

public class FeedHomeViewHolder1111 extends HomeDataViewHolder {

    @Bind(R.id.image_iv)
    ImageView imageIv;
    @Bind(R.id.comment_tv)
    TextView commentTv;
    @Bind(R.id.like_ll)
    LinearLayout likeLl;
    @Bind(R.id.head_civ)
    CircleImageView headCiv;
    @Bind(R.id.head_v_iv)
    ImageView headVIv;
    @Bind(R.id.head_image_root)
    RelativeLayout headImageRoot;
    @Bind(R.id.time_tv)
    TextView detailTv;
    @Bind(R.id.nickname_tv)
    TextView nicknameTv;
    @Bind(R.id.main_rl)
    LinearLayout mainRl;

    /**
     * Kept for the click helper and the head loader in bindData.
     */
    private Activity activity;

    /**
     * The layout is inflated with no parent, so its root gets no layout params from a container at
     * this point.
     */
    public static FeedHomeViewHolder1111 create(Activity activity) {
        View contentView = View.inflate(activity, R.layout.home_view_holder_feed, null);
        return new FeedHomeViewHolder1111(activity, contentView);
    }

    /**
     * Fields are null until ButterKnife.bind returns, so bindData must not run before construction
     * finishes.
     */
    public FeedHomeViewHolder1111(Activity activity, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        HomeListModel.BaseHomeDataBean baseHomeDataBean = homeDataBean.getDataObject();
        // On a null payload nothing is updated, so a reused holder keeps the previous item's
        // content.
        if (baseHomeDataBean == null) {
            return;
        }

        ImageViewUtils.showImageWithDefault(imageIv, baseHomeDataBean.getResource());
        HomeClickHelper.bindClickListener(activity, mainRl, baseHomeDataBean);

        // Builds a temporary user model from the feed item's fields, only to pass it to the head
        // loader.
        UserInfoModel userInfoModel = new UserInfoModel();
        userInfoModel.setHeadImage(baseHomeDataBean.getHeadImage());
        userInfoModel.setAccountId(baseHomeDataBean.getAccountId());
        userInfoModel.setNickname(baseHomeDataBean.getNickname());
        userInfoModel.setUserType(baseHomeDataBean.getUserType());

        ImageViewUtils.showUserHead(activity, headImageRoot, userInfoModel);
        // detailTv is the time_tv view, yet it is given the item's text.
        detailTv.setText(baseHomeDataBean.getText());
        nicknameTv.setText(baseHomeDataBean.getNickname());

    }
}
