/*
 * Supplies ButterKnife's view binding for SearchActivity. bind looks up six required views by
 * resource id, casts each to its field's type and stores it on the target. unbind sets those same
 * six fields back to null, so the activity stops holding the views.
 */
package com.renmeria.main.search;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renmeria.R;

public class SearchActivity$$ViewBinder<T extends com.renmeria.main.search.SearchActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails, with the quoted field description in its message, when the id is not
   * in the inflated layout, so a layout without any of these ids stops binding at that view.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    target.leftToolbarIv = finder.castView(view, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    view = finder.findRequiredView(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
    target.leftToolbarLl = finder.castView(view, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
    view = finder.findRequiredView(source, R.id.search_ll, "field 'searchLl'");
    target.searchLl = finder.castView(view, R.id.search_ll, "field 'searchLl'");
    view = finder.findRequiredView(source, R.id.pagerslidingtabstrip, "field 'pagerslidingtabstrip'");
    target.pagerslidingtabstrip = finder.castView(view, R.id.pagerslidingtabstrip, "field 'pagerslidingtabstrip'");
    view = finder.findRequiredView(source, R.id.viewpager_vp, "field 'viewpagerVp'");
    target.viewpagerVp = finder.castView(view, R.id.viewpager_vp, "field 'viewpagerVp'");
    view = finder.findRequiredView(source, R.id.edit_et, "field 'editEt'");
    target.editEt = finder.castView(view, R.id.edit_et, "field 'editEt'");
  }

  /**
   * Clears exactly the fields bind set, so it only makes sense after bind has run on the same
   * target.
   */
  @Override public void unbind(T target) {
    target.leftToolbarIv = null;
    target.leftToolbarLl = null;
    target.searchLl = null;
    target.pagerslidingtabstrip = null;
    target.viewpagerVp = null;
    target.editEt = null;
  }
}
