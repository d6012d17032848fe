/*
 * Binds the topic row's single name text view onto ChildViewHolder.nameTv and clears it on unbind;
 * the row layout must contain name_tv.
 */
package com.renmeria.Widget.expandablelistview;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class TopicFistExpandableListViewAdapter$ChildViewHolder$$ViewBinder<T extends com.renmeria.Widget.expandablelistview.TopicFistExpandableListViewAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
  }

  @Override public void unbind(T target) {
    target.nameTv = null;
  }
}
