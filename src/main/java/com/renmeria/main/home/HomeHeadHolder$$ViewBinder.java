/*
 * Binds a HomeHeadHolder's banner and grid views to its fields as required views cast to their
 * declared types, and nulls both fields on unbind. A missing id or a wrong view type makes bind
 * fail with an error that names the field.
 */
package com.renmeria.main.home;

import android.view.View;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.renmeria.R;
import com.renmeria.Widget.NoScrollGridView;

public class HomeHeadHolder$$ViewBinder<T extends HomeHeadHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The holder's constructor calls ButterKnife.bind on its item view, which reaches this method
   * before the grid is set up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.<ConvenientBanner>castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.<NoScrollGridView>castView(view, R.id.gridview, "field 'gridview'");
  }

  /**
   * Clears exactly the two fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.convenientBanner = null;
    target.gridview = null;
  }
}
