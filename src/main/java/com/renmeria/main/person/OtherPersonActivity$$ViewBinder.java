/*
 * Binds three views of OtherPersonActivity: bind looks up each id in source, casts the view to its
 * field's type and stores it on the target, and unbind sets the same three fields back to null.
 */
package com.renmeria.main.person;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class OtherPersonActivity$$ViewBinder<T extends OtherPersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so each id
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_fl, "field 'titleFl'");
    target.titleFl = finder.castView(view, R.id.title_fl, "field 'titleFl'");
    view = finder.findRequiredView(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    target.leftToolbarIv = finder.castView(view, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    view = finder.findRequiredView(source, R.id.toolbar_bg_iv, "field 'toolbarBgIv'");
    target.toolbarBgIv = finder.castView(view, R.id.toolbar_bg_iv, "field 'toolbarBgIv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding the views after unbind.
    target.titleFl = null;
    target.leftToolbarIv = null;
    target.toolbarBgIv = null;
  }
}
