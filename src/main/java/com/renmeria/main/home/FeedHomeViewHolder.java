/*
 * Shows one home feed card. create inflates the feed layout and the constructor binds nine views
 * through ButterKnife. bindData then fills the image, author head, nickname and text from the
 * item's data object and lets HomeClickHelper attach the card's tap handling. When the data object
 * is null, the same fields are emptied instead, so a reused holder shows nothing from its earlier
 * item.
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
import com.renmeria.Widget.MyImageView;
import com.renmeria.model.HomeListModel;
import com.renmeria.model.UserInfoModel;
import com.renmeria.util.ImageViewUtils;

/**
 * 首页Feed信息流的ViewHolder
 */

public class FeedHomeViewHolder extends HomeDataViewHolder {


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
    @Bind(R.id.image_iv)
    MyImageView imageIv;
    @Bind(R.id.comment_tv)
    TextView commentTv;
    @Bind(R.id.like_ll)
    LinearLayout likeLl;
    private Activity activity;

    public static FeedHomeViewHolder create(Activity activity) {
        return new FeedHomeViewHolder(activity, View.inflate(activity, R.layout.home_view_holder_feed, null));
    }

    public FeedHomeViewHolder(Activity activity, View rootView) {
        super(rootView);
        ButterKnife.bind(this, rootView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeListModel.ResultBean.HomeDataBean data) {
        HomeListModel.BaseHomeDataBean model = data.getDataObject();
        if(model!=null){
            // Scaled at "750" by "422"; the image is loaded into the MyImageView bound to
            // image_iv.
            ImageViewUtils.showImageWithScale(imageIv,model.getResource(),"750", "422",1);
            HomeClickHelper.bindClickListener(activity, mainRl, model);
            // Only the head-related fields are copied into a new UserInfoModel, because that is
            // the shape showUserHead accepts.
            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.setHeadImage(model.getHeadImage());
            userInfoModel.setAccountId(model.getAccountId());
            userInfoModel.setNickname(model.getNickname());
            userInfoModel.setUserType(model.getUserType());
            // Given headImageRoot rather than headCiv, so showUserHead fills the head area from
            // the copied user fields.
            ImageViewUtils.showUserHead(activity, headImageRoot, userInfoModel);
            // detailTv is the view bound to time_tv, but it receives the item's text.
            detailTv.setText(model.getText());
            nicknameTv.setText(model.getNickname());
        } else {
            imageIv.setImageDrawable(null);
            headCiv.setImageDrawable(null);
            mainRl.setOnClickListener(null);
            detailTv.setText("");
            nicknameTv.setText("");
        }
    }
}
