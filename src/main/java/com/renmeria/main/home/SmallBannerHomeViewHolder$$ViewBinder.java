/*
 * Copies the image view and row container of the small banner layout into a
 * SmallBannerHomeViewHolder, and nulls both on unbind.
 */
package com.renmeria.main.home;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SmallBannerHomeViewHolder$$ViewBinder<T extends SmallBannerHomeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The image view is cast to the field's MyImageView type, and a missing id fails with the
        // quoted field description.
        view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
        target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
        view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
        target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
    }

    /**
     * Clears the same two fields that bind sets.
     */
    @Override public void unbind(T target) {
        target.imageIv = null;
        target.mainLl = null;
    }
}
