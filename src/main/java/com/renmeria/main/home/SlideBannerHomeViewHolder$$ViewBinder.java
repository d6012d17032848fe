/*
 * Copies the banner image, the row container and the horizontal list of a slide banner layout into
 * a SlideBannerHomeViewHolder. unbind clears the same three fields.
 */
package com.renmeria.main.home;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SlideBannerHomeViewHolder$$ViewBinder<T extends SlideBannerHomeViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, and the cast goes to the field's type, here MyImageView, so the
        // layout view must be of that type.
        view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
        target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
        view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
        target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
        view = finder.findRequiredView(source, R.id.recyclerview_rv, "field 'recyclerviewRv'");
        target.recyclerviewRv = finder.castView(view, R.id.recyclerview_rv, "field 'recyclerviewRv'");
    }

    /**
     * Mirrors bind field for field.
     */
    @Override public void unbind(T target) {
        target.imageIv = null;
        target.mainLl = null;
        target.recyclerviewRv = null;
    }
}
