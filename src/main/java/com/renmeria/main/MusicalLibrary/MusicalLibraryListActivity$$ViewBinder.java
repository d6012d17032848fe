/*
 * Attaches the list screen's filter bar, list and toolbar views to the activity's fields, and
 * detaches them again. bind looks up each view by its resource id in the given source and casts it
 * to the field's type, and it throws when a view is absent or has the wrong type. unbind clears
 * the same fields so the activity no longer holds the views. bind must run before any of these
 * fields is used.
 */
package com.renmeria.main.MusicalLibrary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

/**
 * The class is generic over the activity type, so a subclass of the list activity can be bound by
 * the same code. It writes the fields directly, so they must not be private.
 */
public class MusicalLibraryListActivity$$ViewBinder<T extends com.renmeria.main.MusicalLibrary.MusicalLibraryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each view it finds is handed to castView,
    // which converts it to the field's declared type.
    View view;
    // The string is only the description shown in the error when the id is missing from the layout
    // or the view has another type.
    view = finder.findRequiredView(source, R.id.brand_tv, "field 'brandTv'");
    target.brandTv = finder.castView(view, R.id.brand_tv, "field 'brandTv'");
    view = finder.findRequiredView(source, R.id.brand_iv, "field 'brandIv'");
    target.brandIv = finder.castView(view, R.id.brand_iv, "field 'brandIv'");
    view = finder.findRequiredView(source, R.id.brand_ll, "field 'brandLl'");
    target.brandLl = finder.castView(view, R.id.brand_ll, "field 'brandLl'");
    view = finder.findRequiredView(source, R.id.classification_tv, "field 'classificationTv'");
    target.classificationTv = finder.castView(view, R.id.classification_tv, "field 'classificationTv'");
    view = finder.findRequiredView(source, R.id.classification_iv, "field 'classificationIv'");
    target.classificationIv = finder.castView(view, R.id.classification_iv, "field 'classificationIv'");
    view = finder.findRequiredView(source, R.id.classification_ll, "field 'classificationLl'");
    target.classificationLl = finder.castView(view, R.id.classification_ll, "field 'classificationLl'");
    view = finder.findRequiredView(source, R.id.sort_tv, "field 'sortTv'");
    target.sortTv = finder.castView(view, R.id.sort_tv, "field 'sortTv'");
    view = finder.findRequiredView(source, R.id.sort_iv, "field 'sortIv'");
    target.sortIv = finder.castView(view, R.id.sort_iv, "field 'sortIv'");
    view = finder.findRequiredView(source, R.id.sort_ll, "field 'sortLl'");
    target.sortLl = finder.castView(view, R.id.sort_ll, "field 'sortLl'");
    view = finder.findRequiredView(source, R.id.screen_tv, "field 'screenTv'");
    target.screenTv = finder.castView(view, R.id.screen_tv, "field 'screenTv'");
    view = finder.findRequiredView(source, R.id.screen_iv, "field 'screenIv'");
    target.screenIv = finder.castView(view, R.id.screen_iv, "field 'screenIv'");
    view = finder.findRequiredView(source, R.id.screen_ll, "field 'screenLl'");
    target.screenLl = finder.castView(view, R.id.screen_ll, "field 'screenLl'");
    // The pull-to-refresh list is bound like the filter views. The activity gives it an adapter
    // later, in onCreate.
    view = finder.findRequiredView(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'");
    target.pullTorefreshrecyclerView = finder.castView(view, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'");
    // Each lookup stands alone, so the order of the toolbar lookups relative to the filter lookups
    // does not matter.
    view = finder.findRequiredView(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    target.leftToolbarIv = finder.castView(view, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    view = finder.findRequiredView(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
    target.leftToolbarLl = finder.castView(view, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
    view = finder.findRequiredView(source, R.id.center_toolbar_tv, "field 'centerToolbarTv'");
    target.centerToolbarTv = finder.castView(view, R.id.center_toolbar_tv, "field 'centerToolbarTv'");
    view = finder.findRequiredView(source, R.id.center_toolbar_iv, "field 'centerToolbarIv'");
    target.centerToolbarIv = finder.castView(view, R.id.center_toolbar_iv, "field 'centerToolbarIv'");
    view = finder.findRequiredView(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'");
    target.centerToolbarLl = finder.castView(view, R.id.center_toolbar_ll, "field 'centerToolbarLl'");
    view = finder.findRequiredView(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'");
    target.rightToolbarIv = finder.castView(view, R.id.right_toolbar_iv, "field 'rightToolbarIv'");
    view = finder.findRequiredView(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'");
    target.rightToolbarLl = finder.castView(view, R.id.right_toolbar_ll, "field 'rightToolbarLl'");
  }

  /**
   * Clears exactly the twenty fields that bind sets, so any later use of them in the activity sees
   * null.
   */
  @Override
  public void unbind(T target) {
    target.brandTv = null;
    target.brandIv = null;
    target.brandLl = null;
    target.classificationTv = null;
    target.classificationIv = null;
    target.classificationLl = null;
    target.sortTv = null;
    target.sortIv = null;
    target.sortLl = null;
    target.screenTv = null;
    target.screenIv = null;
    target.screenLl = null;
    target.pullTorefreshrecyclerView = null;
    target.leftToolbarIv = null;
    target.leftToolbarLl = null;
    target.centerToolbarTv = null;
    target.centerToolbarIv = null;
    target.centerToolbarLl = null;
    target.rightToolbarIv = null;
    target.rightToolbarLl = null;
  }
}
