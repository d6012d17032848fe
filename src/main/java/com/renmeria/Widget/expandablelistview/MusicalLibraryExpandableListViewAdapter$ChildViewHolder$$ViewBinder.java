/*
 * Binds the three views of a library child row to ChildViewHolder's fields and clears them again;
 * ButterKnife runs bind when the holder's constructor calls ButterKnife.bind.
 */
package com.renmeria.Widget.expandablelistview;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class MusicalLibraryExpandableListViewAdapter$ChildViewHolder$$ViewBinder<T extends com.renmeria.Widget.expandablelistview.MusicalLibraryExpandableListViewAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the inflated row lacks this id, so every id bound here must
    // exist in the child item layout; castView then converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.image_iv, "field 'imageIv'");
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
