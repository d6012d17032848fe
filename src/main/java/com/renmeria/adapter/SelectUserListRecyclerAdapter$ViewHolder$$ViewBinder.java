/*
 * Connects the four view fields of SelectUserListRecyclerAdapter.ViewHolder to views in an
 * inflated item, run through ButterKnife.bind in the holder's constructor, and clears them again
 * in unbind.
 */
package com.renmeria.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SelectUserListRecyclerAdapter$ViewHolder$$ViewBinder<T extends SelectUserListRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails right away with an error naming the field. castView gives each found view
    // its field's type, including RelativeLayout for headImageRoot.
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
    target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
    view = finder.findRequiredView(source, R.id.head_image_root, "field 'headImageRoot'");
    target.headImageRoot = finder.castView(view, R.id.head_image_root, "field 'headImageRoot'");
  }

  @Override public void unbind(T target) {
    // Once these fields are null the holder must be bound again before its views are used.
    target.nameTv = null;
    target.titleTv = null;
    target.mainLl = null;
    target.headImageRoot = null;
  }
}
