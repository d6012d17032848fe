/*
 * Shows a single small banner image in the home list. create inflates the small banner layout, the
 * constructor binds the views, and bindData loads the data object's image, sets the row to the
 * screen width and makes the image clickable through HomeClickHelper.
 */
package com.renmeria.main.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.Widget.MyImageView;
import com.renmeria.model.HomeListModel;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.ImageViewUtils;

public class SmallBannerHomeViewHolder extends HomeDataViewHolder{
    private Activity activity;

    @Bind(R.id.image_iv)
    MyImageView imageIv;

    @Bind(R.id.main_ll)
    LinearLayout mainLl;

    public static SmallBannerHomeViewHolder create(Activity activity){
        return new SmallBannerHomeViewHolder(activity, View.inflate(activity, R.layout.home_view_holder_small_banner, null));
    }

    public SmallBannerHomeViewHolder(Activity activity, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        // Reads the data object before any check, so homeDataBean itself must not be null.
        HomeListModel.BaseHomeDataBean baseHomeDataBean = homeDataBean.getDataObject();
        // When the data object is null, the row keeps whatever an earlier bind showed.
        if (baseHomeDataBean != null) {
            ImageViewUtils.showImageWithDefault(imageIv, baseHomeDataBean.getResource());

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mainLl.setLayoutParams(layoutParams);

            // Only the image is the click target, and it is given the data object.
            HomeClickHelper.bindClickListener(activity, imageIv,baseHomeDataBean);
        }
    }
}
