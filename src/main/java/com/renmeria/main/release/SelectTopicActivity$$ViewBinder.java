/*
 * ButterKnife binder. bind finds each required view through the Finder, casts it into the matching
 * target field and hooks one click; unbind sets the same three fields back to null. The
 * description strings passed to the Finder only name the field or method in the error raised when
 * a view is missing.
 */
package com.renmeria.main.release;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;

/**
 * Binds SelectTopicActivity's fields and its search click by view id.
 */
public class SelectTopicActivity$$ViewBinder<T extends SelectTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.search_start_tv, "field 'searchStartTv' and method 'searchStartTv'");
    target.searchStartTv = finder.castView(view, R.id.search_start_tv, "field 'searchStartTv'");
    // The search-start view is both a field and a click source. The debouncing listener drops a
    // repeat click that arrives before the first has been handled, then calls searchStartTv.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchStartTv();
      }
    });
    view = finder.findRequiredView(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'");
    target.pullTorefreshrecyclerView = finder.castView(view, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the view.
    target.searchEt = null;
    target.searchStartTv = null;
    target.pullTorefreshrecyclerView = null;
  }
}
