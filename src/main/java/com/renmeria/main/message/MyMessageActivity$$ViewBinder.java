/*
 * Binds and clears the nine toolbar and list view fields of MyMessageActivity for ButterKnife.
 * bind looks up each view by id under source and casts it to its field type, failing with the
 * quoted field name when a view is absent. unbind nulls the same nine fields. MyMessageActivity
 * calls ButterKnife.bind(this) in onCreate right after setContentView, so the layout must already
 * hold every id here.
 */
package com.renmeria.main.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Here source is the activity, so each lookup searches its content view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.leftToolbarIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'"), R.id.left_toolbar_iv, "field 'leftToolbarIv'");
        target.leftToolbarLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'"), R.id.left_toolbar_ll, "field 'leftToolbarLl'");
        target.centerToolbarTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.center_toolbar_tv, "field 'centerToolbarTv'"), R.id.center_toolbar_tv, "field 'centerToolbarTv'");
        target.centerToolbarLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'"), R.id.center_toolbar_ll, "field 'centerToolbarLl'");
        target.deldetTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.deldet_tv, "field 'deldetTv'"), R.id.deldet_tv, "field 'deldetTv'");
        target.edit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.edit, "field 'edit'"), R.id.edit, "field 'edit'");
        target.rightToolbarLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'"), R.id.right_toolbar_ll, "field 'rightToolbarLl'");
        target.toolbarMainLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_main_ll, "field 'toolbarMainLl'"), R.id.toolbar_main_ll, "field 'toolbarMainLl'");
        target.pullTorefreshrecyclerView = (PullToRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'"), R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'");
    }

    /**
     * Leaves the activity holding no view references. From then on, edit, deldetTv and the list
     * field read as null.
     */
    @Override public void unbind(T target) {
        target.leftToolbarIv = null;
        target.leftToolbarLl = null;
        target.centerToolbarTv = null;
        target.centerToolbarLl = null;
        target.deldetTv = null;
        target.edit = null;
        target.rightToolbarLl = null;
        target.toolbarMainLl = null;
        target.pullTorefreshrecyclerView = null;
    }
}
