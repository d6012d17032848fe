/*
 * Binds the image, name and clickable container of a musical library row to a ChildViewHolder.
 * Each view is found by a required lookup and cast to its field's type, and unbind sets all three
 * fields back to null.
 */
package com.renmeria.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class MusicalLibraryRecycleFragmentAdapter$ChildViewHolder$$ViewBinder<T extends MusicalLibraryRecycleFragmentAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
    // The cast yields the custom MyImageView type declared on the holder field.
    target.imageIv = finder.castView(view, R.id.image_iv, "field 'imageIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.item_ll, "field 'itemLl'");
    target.itemLl = finder.castView(view, R.id.item_ll, "field 'itemLl'");
  }

  @Override public void unbind(T target) {
    target.imageIv = null;
    target.nameTv = null;
    target.itemLl = null;
  }
}
