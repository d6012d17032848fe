/*
 * Looks up begin_bt in source, casts it and stores it in beginBt; unbind clears that field.
 */
package com.renmeria.main.logo;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renmeria.R;

public class UpdateLogoActivity$$ViewBinder<T extends com.renmeria.main.logo.UpdateLogoActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.begin_bt, "field 'beginBt'");
    target.beginBt = finder.castView(view, R.id.begin_bt, "field 'beginBt'");
  }

  @Override public void unbind(T target) {
    target.beginBt = null;
  }
}
