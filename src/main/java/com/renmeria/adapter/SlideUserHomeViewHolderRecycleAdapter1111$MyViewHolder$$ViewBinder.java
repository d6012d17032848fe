/*
 * Wires a SlideUserHomeViewHolderRecycleAdapter1111.MyViewHolder to the views of its row for
 * ButterKnife. bind finds seven views in source by resource id, casts each to its field's type and
 * assigns it to the holder. unbind sets those seven fields back to null, dropping the holder's
 * references to the row's views.
 */
package com.renmeria.adapter;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SlideUserHomeViewHolderRecycleAdapter1111$MyViewHolder$$ViewBinder<T extends SlideUserHomeViewHolderRecycleAdapter1111.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T holder, Object source) {

    // If source lacks a view with the given id, findRequiredView raises an error that names the
    // field, and the remaining fields stay unbound.
    holder.headCiv = finder.castView(finder.findRequiredView(source, R.id.head_civ, "field 'headCiv'"), R.id.head_civ, "field 'headCiv'");

    holder.headVIv = finder.castView(finder.findRequiredView(source, R.id.head_v_iv, "field 'headVIv'"), R.id.head_v_iv, "field 'headVIv'");

    holder.headImageRoot = finder.castView(finder.findRequiredView(source, R.id.head_image_root, "field 'headImageRoot'"), R.id.head_image_root, "field 'headImageRoot'");

    holder.nameTv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");

    // The detailTv field is filled from the view with id time_tv.
    holder.detailTv = finder.castView(finder.findRequiredView(source, R.id.time_tv, "field 'detailTv'"), R.id.time_tv, "field 'detailTv'");

    holder.followTv = finder.castView(finder.findRequiredView(source, R.id.follow_tv, "field 'followTv'"), R.id.follow_tv, "field 'followTv'");

    holder.mainLl = finder.castView(finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'"), R.id.main_ll, "field 'mainLl'");
  }

  @Override
  public void unbind(T holder) {
    holder.headCiv = null;

    holder.headVIv = null;

    holder.headImageRoot = null;

    holder.nameTv = null;

    holder.detailTv = null;

    holder.followTv = null;

    holder.mainLl = null;
  }
}
