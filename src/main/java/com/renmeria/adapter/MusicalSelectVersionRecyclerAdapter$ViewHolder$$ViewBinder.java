/*
 * Attaches the image, name, price and container views of a version row to the holder's fields.
 * Each uses a required lookup, which fails when the id is missing, and a cast to the field's type.
 * unbind nulls the four fields again.
 */
package com.renmeria.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class MusicalSelectVersionRecyclerAdapter$ViewHolder$$ViewBinder<T extends MusicalSelectVersionRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.musical_iv, "field 'musicalIv'");
    // musicalIv is cast to a plain ImageView, matching the field declared on the holder.
    target.musicalIv = finder.castView(view, R.id.musical_iv, "field 'musicalIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
    target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
  }

  @Override public void unbind(T target) {
    target.musicalIv = null;
    target.nameTv = null;
    target.priceTv = null;
    target.mainLl = null;
  }
}
