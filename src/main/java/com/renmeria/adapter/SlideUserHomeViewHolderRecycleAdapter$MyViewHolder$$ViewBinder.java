/*
 * Connects a SlideUserHomeViewHolderRecycleAdapter.MyViewHolder to its row layout for ButterKnife.
 * bind looks up each of the seven views by resource id in source, casts it to the type of the
 * matching holder field and stores it. unbind clears the same seven fields, so the holder no
 * longer refers to those views.
 */
package com.renmeria.adapter;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SlideUserHomeViewHolderRecycleAdapter$MyViewHolder$$ViewBinder<T extends SlideUserHomeViewHolderRecycleAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T holder, Object source) {

    // findRequiredView fails with an error naming the field when source has no view with the id,
    // so binding stops at the first missing view.
    holder.headCiv = finder.castView(finder.findRequiredView(source, R.id.head_civ, "field 'headCiv'"), R.id.head_civ, "field 'headCiv'");

    holder.headVIv = finder.castView(finder.findRequiredView(source, R.id.head_v_iv, "field 'headVIv'"), R.id.head_v_iv, "field 'headVIv'");

    holder.headImageRoot = finder.castView(finder.findRequiredView(source, R.id.head_image_root, "field 'headImageRoot'"), R.id.head_image_root, "field 'headImageRoot'");

    holder.nameTv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");

    // detailTv is taken from the time_tv view.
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
