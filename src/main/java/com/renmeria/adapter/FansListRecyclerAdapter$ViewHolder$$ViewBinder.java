/*
 * Fills the six view fields of a fans-list ViewHolder from its item layout, then clears them again
 * on unbind. bind looks up each id with findRequiredView, which throws if the id is absent from
 * the layout. castView then converts the found view to the field's declared type, and the
 * description string names that field in any failure message. unbind nulls the same six fields so
 * the holder drops its view references.
 */
package com.renmeria.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class FansListRecyclerAdapter$ViewHolder$$ViewBinder<T extends FansListRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup searches source, which is the row view passed to ButterKnife.bind in the
    // holder's constructor.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.follow_number_tv, "field 'followNumberTv'");
    target.followNumberTv = finder.castView(view, R.id.follow_number_tv, "field 'followNumberTv'");
    view = finder.findRequiredView(source, R.id.fans_number_tv, "field 'fansNumberTv'");
    target.fansNumberTv = finder.castView(view, R.id.fans_number_tv, "field 'fansNumberTv'");
    view = finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'");
    target.followTv = finder.castView(view, R.id.follow_tv, "field 'followTv'");
    view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
    target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
    view = finder.findRequiredView(source, R.id.head_image_root, "field 'headImageRoot'");
    target.headImageRoot = finder.castView(view, R.id.head_image_root, "field 'headImageRoot'");
  }

  @Override public void unbind(T target) {
    target.nameTv = null;
    target.followNumberTv = null;
    target.fansNumberTv = null;
    target.followTv = null;
    target.mainLl = null;
    target.headImageRoot = null;
  }
}
