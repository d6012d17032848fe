/*
 * Copies the image view and row container of the small banner layout into a
 * SmallBannerHomeViewHolder1111, and nulls both on unbind.
 */
package com.renmeria.main.home;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SmallBannerHomeViewHolder1111$$ViewBinder<T extends SmallBannerHomeViewHolder1111> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both ids are required, and castView converts each view to the field's ImageView or
        // LinearLayout type.
        view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
        target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
        view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
        target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
    }

    /**
     * Clears the two fields set in bind.
     */
    @Override public void unbind(T target) {
        target.imageIv = null;
        target.mainLl = null;
    }
}
