/*
 * Shows one news item in the home list: an image, its text, the poster's head image and nickname,
 * and a type label. create inflates the news layout, and the constructor binds the annotated views
 * through ButterKnife. bindData then fills the views from the item's data object, stretches the
 * row to the screen width and hands the row to HomeClickHelper for clicks. The activity passed in
 * is kept for the head image and click handling.
 */
package com.renmeria.main.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;

public class NewsHomeViewHolder1111 extends HomeDataViewHolder{
    private Activity activity;

    public static NewsHomeViewHolder1111 create(Activity activity) {
        return new NewsHomeViewHolder1111(activity, View.inflate(activity, R.layout.home_view_holder_news, null));
    }

    @Bind(R.id.image_iv)
    ImageView imageIv;

    @Bind(R.id.main_ll)
    LinearLayout mainLl;

    @Bind(R.id.news_text_tv)
    TextView newsTextTv;

    @Bind(R.id.head_civ)
    CircleImageView headCiv;

    @Bind(R.id.head_v_iv)
    ImageView headVIv;

    @Bind(R.id.head_image_root)
    RelativeLayout headImageRoot;

    @Bind(R.id.user_name_tv)
    TextView userNameTv;

    @Bind(R.id.user_type_tv)
    TextView newsTypeTv;

    public NewsHomeViewHolder1111(Activity activity, View view) {
        super(view);
        // Binding must happen before bindData, which dereferences every annotated field.
        ButterKnife.bind(this, view);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        // When the item or its data object is null, nothing is updated and the views keep whatever
        // an earlier bind put in them.
        if (homeDataBean != null && homeDataBean.getDataObject() != null) {
            HomeListModel.BaseHomeDataBean baseHomeDataBean = homeDataBean.getDataObject();
            ImageViewUtils.showImageWithDefault(imageIv, baseHomeDataBean.getResource());
            newsTextTv.setText(baseHomeDataBean.getText());

            // A new UserInfoModel is built from the flat fields of the item (head image, account
            // id, nickname and user type) and passed to showUserHead.
            UserInfoModel userInfoModel = new UserInfoModel();
            userInfoModel.setHeadImage(baseHomeDataBean.getHeadImage());
            userInfoModel.setAccountId(baseHomeDataBean.getAccountId());
            userInfoModel.setNickname(baseHomeDataBean.getNickname());
            userInfoModel.setUserType(baseHomeDataBean.getUserType());
            ImageViewUtils.showUserHead(activity, headImageRoot, userInfoModel);

            userNameTv.setText(baseHomeDataBean.getNickname());
            // The label shows getNewsType, although the view comes from the user_type_tv id.
            newsTypeTv.setText(baseHomeDataBean.getNewsType());

            // Width is the screen width from DeviceUtils and height wraps content. The params are
            // set again on every bind.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mainLl.setLayoutParams(layoutParams);
            // The whole row, mainLl, is the click target, and it is given the data object instead
            // of the outer item.
            HomeClickHelper.bindClickListener(activity, mainLl,baseHomeDataBean);
        }
    }
}
