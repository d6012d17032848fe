/*
 * Shows one home-list banner with a plain ImageView. create inflates the same banner layout as
 * BigBannerHomeViewHolder, the constructor binds mainLl and imageIv through ButterKnife, and
 * bindData loads the resource image, sizes the container to the screen width and lets
 * HomeClickHelper attach the tap handling.
 */
package com.renmeria.main.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.model.HomeListModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;

/**
 * 首页大横幅的ViewHolder
 */

public class BigBannerHomeViewHolder11111 extends HomeDataViewHolder {


    @Bind(R.id.main_ll)
    LinearLayout mainLl;
    @Bind(R.id.image_iv)
    ImageView imageIv;
    private Activity activity;

    public static BigBannerHomeViewHolder11111 create(Activity activity) {
        // Uses the same layout as BigBannerHomeViewHolder; the view at image_iv must be castable
        // to ImageView.
        return new BigBannerHomeViewHolder11111(activity,View.inflate(activity, R.layout.home_view_holder_big_banner, null));
    }

    public BigBannerHomeViewHolder11111(Activity activity, View rootView) {
        super(rootView);
        ButterKnife.bind(this, rootView);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeListModel.ResultBean.HomeDataBean data) {
        HomeListModel.BaseHomeDataBean dataBean = data.getDataObject();
        ImageViewUtils.showImageWithDefault(imageIv, dataBean.getResource());
         // Full screen width and content height, so the loaded image sets the banner's height.
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLl.setLayoutParams(params);
        HomeClickHelper.bindClickListener(activity, mainLl, dataBean);

    }
}
