/*
 * Connects SelectUserActivity's three view fields to the views with matching ids in the given
 * source, and routes clicks on the search button to target.searchStartTv through a debouncing
 * listener. unbind sets the same three fields back to null. findRequiredView fails when an id is
 * missing from the source, and the quoted strings name the field or method in that error.
 */
package com.renmeria.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class SelectUserActivity$$ViewBinder<T extends SelectUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.search_start_tv, "field 'searchStartTv' and method 'searchStartTv'");
    target.searchStartTv = finder.castView(view, R.id.search_start_tv, "field 'searchStartTv'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one tap
    // triggers a single search.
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
    // Clearing the references lets the views be released once the target no longer needs them.
    target.searchEt = null;
    target.searchStartTv = null;
    target.pullTorefreshrecyclerView = null;
  }
}
