/*
 * Wires the feed card holder's views to its fields. bind looks up each required id in the source
 * through the Finder and casts it into the matching field on the target. unbind nulls the same
 * nine fields.
 */
package com.renmeria.main.home;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class FeedHomeViewHolder1111$$ViewBinder<T extends com.renmeria.main.home.FeedHomeViewHolder1111> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife's findRequiredView fails when an id is absent, so every id here must exist in
     * the inflated layout. The quoted text names the field in that failure message.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
        target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
        view = finder.findRequiredView(source, R.id.comment_tv, "field 'commentTv'");
        target.commentTv = finder.castView(view, R.id.comment_tv, "field 'commentTv'");
        view = finder.findRequiredView(source, R.id.like_ll, "field 'likeLl'");
        target.likeLl = finder.castView(view, R.id.like_ll, "field 'likeLl'");
        view = finder.findRequiredView(source, R.id.head_civ, "field 'headCiv'");
        target.headCiv = finder.castView(view, R.id.head_civ, "field 'headCiv'");
        view = finder.findRequiredView(source, R.id.head_v_iv, "field 'headVIv'");
        target.headVIv = finder.castView(view, R.id.head_v_iv, "field 'headVIv'");
        view = finder.findRequiredView(source, R.id.head_image_root, "field 'headImageRoot'");
        target.headImageRoot = finder.castView(view, R.id.head_image_root, "field 'headImageRoot'");
        // The time_tv view goes into the field named detailTv, so a change to either name must
        // keep this pairing.
        view = finder.findRequiredView(source, R.id.time_tv, "field 'detailTv'");
        target.detailTv = finder.castView(view, R.id.time_tv, "field 'detailTv'");
        view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv'");
        target.nicknameTv = finder.castView(view, R.id.nickname_tv, "field 'nicknameTv'");
        view = finder.findRequiredView(source, R.id.main_rl, "field 'mainRl'");
        target.mainRl = finder.castView(view, R.id.main_rl, "field 'mainRl'");
    }

    /**
     * Nulls exactly the fields that bind set, so the holder stops referencing the views.
     */
    @Override
    public void unbind(T target) {
        target.imageIv = null;
        target.commentTv = null;
        target.likeLl = null;
        target.headCiv = null;
        target.headVIv = null;
        target.headImageRoot = null;
        target.detailTv = null;
        target.nicknameTv = null;
        target.mainRl = null;
    }
}
