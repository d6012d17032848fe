/*
 * Wires HomeFragment's toolbar views. bind looks up eight required ids and casts each into the
 * matching field, and unbind sets those same eight fields back to null.
 */
package com.renmeria.main.home;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

// 通过注解生成的ViewBinder：包含了那些findViewById等方法
public class HomeFragment$$ViewBinder<T extends com.renmeria.main.home.HomeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every id must be present in the fragment layout, because findRequiredView fails on a missing
     * one.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
        target.leftToolbarLl = finder.castView(view, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
        view = finder.findRequiredView(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'");
        target.centerToolbarLl = finder.castView(view, R.id.center_toolbar_ll, "field 'centerToolbarLl'");
        view = finder.findRequiredView(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'");
        target.rightToolbarLl = finder.castView(view, R.id.right_toolbar_ll, "field 'rightToolbarLl'");
        view = finder.findRequiredView(source, R.id.toolbar_main_ll, "field 'toolbarMainLl'");
        target.toolbarMainLl = finder.castView(view, R.id.toolbar_main_ll, "field 'toolbarMainLl'");
        view = finder.findRequiredView(source, R.id.toolbar_bg_iv, "field 'toolbarBgIv'");
        target.toolbarBgIv = finder.castView(view, R.id.toolbar_bg_iv, "field 'toolbarBgIv'");
        // Ids and field names are spelled commnet here, and they must match the fragment's @Bind
        // declarations.
        view = finder.findRequiredView(source, R.id.commnet_iv, "field 'commnetIv'");
        target.commnetIv = finder.castView(view, R.id.commnet_iv, "field 'commnetIv'");
        view = finder.findRequiredView(source, R.id.comment_spot_tv, "field 'commentSpotTv'");
        target.commentSpotTv = finder.castView(view, R.id.comment_spot_tv, "field 'commentSpotTv'");
        view = finder.findRequiredView(source, R.id.commnet_rl, "field 'commnetRl'");
        target.commnetRl = finder.castView(view, R.id.commnet_rl, "field 'commnetRl'");
    }

    /**
     * After this the fragment's toolbar fields are null, which is why the fragment checks
     * commentSpotTv before use.
     */
    @Override
    public void unbind(T target) {
        target.leftToolbarLl = null;
        target.centerToolbarLl = null;
        target.rightToolbarLl = null;
        target.toolbarMainLl = null;
        target.toolbarBgIv = null;
        target.commnetIv = null;
        target.commentSpotTv = null;
        target.commnetRl = null;
    }
}
