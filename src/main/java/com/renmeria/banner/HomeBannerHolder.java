/*
 * Shows one home-banner entry as a stretched image inside the ConvenientBanner library's pager,
 * and makes it clickable through HomeClickHelper when an Activity was supplied.
 */
package com.renmeria.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.renmeria.Widget.MyImageView;
import com.renmeria.main.home.HomeClickHelper;
import com.renmeria.model.HomeListModel;
import com.renmeria.util.ImageViewUtils;

public class HomeBannerHolder implements Holder<HomeListModel.BaseHomeDataBean> {
    /**
     * Created in createView and reused by UpdateUI, so createView must run on this holder before
     * any UpdateUI call.
     */
    private MyImageView imageView;
    private Activity activity;
    
    public HomeBannerHolder(Activity activity) {
		super();
		this.activity = activity;
	}
    
    @Override
    public View createView(Context context) {
        imageView = new MyImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HomeListModel.BaseHomeDataBean baseHomeDataBean) {
    	ImageViewUtils.showImageWithDefault(imageView, baseHomeDataBean.getResource());
    	// With a null activity the image is still shown, but no click listener is bound.
    	if (activity != null) {    		
    		HomeClickHelper.bindClickListener(activity, imageView, baseHomeDataBean);
		}
    }
}
