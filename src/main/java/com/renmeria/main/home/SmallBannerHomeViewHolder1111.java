/*
 * Shows a single small banner image in the home list, using the same layout as
 * SmallBannerHomeViewHolder but a plain ImageView field. bindData loads the data object's image,
 * stretches the row to the screen width and wires the image's click.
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

public class SmallBannerHomeViewHolder1111 extends HomeDataViewHolder{
    private Activity activity;

    @Bind(R.id.image_iv)
    ImageView imageIv;

    @Bind(R.id.main_ll)
    LinearLayout mainLl;

    public static SmallBannerHomeViewHolder1111 create(Activity activity){
        return new SmallBannerHomeViewHolder1111(activity, View.inflate(activity, R.layout.home_view_holder_small_banner, null));
    }

    public SmallBannerHomeViewHolder1111(Activity activity, View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.activity = activity;
    }

    @Override
    public void bindData(HomeListModel.ResultBean.HomeDataBean homeDataBean) {
        // getDataObject is called without a check on homeDataBean, so the caller must pass a
        // non-null item.
        HomeListModel.BaseHomeDataBean baseHomeDataBean = homeDataBean.getDataObject();
        // A null data object means nothing is updated or wired.
        if (baseHomeDataBean != null) {
            ImageViewUtils.showImageWithDefault(imageIv, baseHomeDataBean.getResource());

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mainLl.setLayoutParams(layoutParams);

            // The image view, not the row, receives the click listener, which is given the data
            // object.
            HomeClickHelper.bindClickListener(activity, imageIv,baseHomeDataBean);
        }
    }
}
