/*
 * Wires SelectLocationActivity's search field, search button and result list to their views, and
 * routes taps on the button to searchStartTv. unbind nulls the three fields but leaves the click
 * listener on the view.
 */
package com.renmeria.map;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;

public class SelectLocationActivity$$ViewBinder<T extends com.renmeria.map.SelectLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.search_start_tv, "field 'searchStartTv' and method 'searchStartTv'");
    target.searchStartTv = finder.castView(view, R.id.search_start_tv, "field 'searchStartTv'");
    // DebouncingOnClickListener filters out rapid repeat taps before it calls searchStartTv.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.searchStartTv();
        }
      });
    view = finder.findRequiredView(source, R.id.listview_lv, "field 'listviewLv'");
    target.listviewLv = finder.castView(view, R.id.listview_lv, "field 'listviewLv'");
  }

  @Override public void unbind(T target) {
    target.searchEt = null;
    target.searchStartTv = null;
    target.listviewLv = null;
  }
}
