/*
 * Connects a SortPopupAdapter.ViewHolder to its item layout for ButterKnife. bind finds the
 * name_tv, select_iv and main_ll views in source by id, casts each one and stores it, failing with
 * the field's name if a view is missing. unbind sets all three fields back to null.
 */
package com.renmeria.adapter;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SortPopupAdapter$ViewHolder$$ViewBinder<T extends SortPopupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T holder, Object source) {

    holder.nameTv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'");

    holder.selectIv = finder.castView(finder.findRequiredView(source, R.id.select_iv, "field 'selectIv'"), R.id.select_iv, "field 'selectIv'");

    holder.mainLl = finder.castView(finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'"), R.id.main_ll, "field 'mainLl'");
  }

  @Override
  public void unbind(T holder) {
    holder.nameTv = null;

    holder.selectIv = null;

    holder.mainLl = null;
  }
}
