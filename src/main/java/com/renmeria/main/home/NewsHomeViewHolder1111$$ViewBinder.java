/*
 * Copies the views of the news row layout into the fields of a NewsHomeViewHolder1111, and clears
 * them again on unbind. bind looks up each required id under source, casts the view to the field's
 * declared type and assigns it. unbind nulls the same eight fields so the holder no longer holds
 * its views.
 */
package com.renmeria.main.home;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class NewsHomeViewHolder1111$$ViewBinder<T extends NewsHomeViewHolder1111> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the field description when the id is
        // absent from source, so the inflated layout must contain every id bound here.
        view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
        target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
        view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
        target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
        view = finder.findRequiredView(source, R.id.news_text_tv, "field 'newsTextTv'");
        target.newsTextTv = finder.castView(view, R.id.news_text_tv, "field 'newsTextTv'");
        view = finder.findRequiredView(source, R.id.head_civ, "field 'headCiv'");
        target.headCiv = finder.castView(view, R.id.head_civ, "field 'headCiv'");
        view = finder.findRequiredView(source, R.id.head_v_iv, "field 'headVIv'");
        target.headVIv = finder.castView(view, R.id.head_v_iv, "field 'headVIv'");
        view = finder.findRequiredView(source, R.id.head_image_root, "field 'headImageRoot'");
        target.headImageRoot = finder.castView(view, R.id.head_image_root, "field 'headImageRoot'");
        view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
        target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
        // The user_type_tv view is stored in newsTypeTv, while the description string reads
        // userTypeTv, so a failed lookup reports that name.
        view = finder.findRequiredView(source, R.id.user_type_tv, "field 'userTypeTv'");
        target.newsTypeTv = finder.castView(view, R.id.user_type_tv, "field 'userTypeTv'");
    }

    /**
     * Nulls each field that bind sets, one for one; a field added to bind needs a matching line
     * here.
     */
    @Override public void unbind(T target) {
        target.imageIv = null;
        target.mainLl = null;
        target.newsTextTv = null;
        target.headCiv = null;
        target.headVIv = null;
        target.headImageRoot = null;
        target.userNameTv = null;
        target.newsTypeTv = null;
    }
}
