/*
 * Connects MyFragment's view fields to the views found in a source: bind looks up each required id
 * through the finder and casts it into the matching field, and unbind sets the same seven fields
 * back to null, so the fields hold views only between those two calls.
 */
package com.renmeria.main.person;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description along with the id, which ButterKnife uses in the
    // exception it throws when a required view is missing; castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.login_describe_tv, "field 'loginDescribeTv'");
    target.loginDescribeTv = finder.castView(view, R.id.login_describe_tv, "field 'loginDescribeTv'");
    view = finder.findRequiredView(source, R.id.login_tv, "field 'loginTv'");
    target.loginTv = finder.castView(view, R.id.login_tv, "field 'loginTv'");
    view = finder.findRequiredView(source, R.id.no_login_ll, "field 'noLoginLl'");
    target.noLoginLl = finder.castView(view, R.id.no_login_ll, "field 'noLoginLl'");
    view = finder.findRequiredView(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'");
    target.pullTorefreshrecyclerView = finder.castView(view, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'");
    view = finder.findRequiredView(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    target.leftToolbarIv = finder.castView(view, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    view = finder.findRequiredView(source, R.id.toolbar_bg_iv, "field 'toolbarBgIv'");
    target.toolbarBgIv = finder.castView(view, R.id.toolbar_bg_iv, "field 'toolbarBgIv'");
    view = finder.findRequiredView(source, R.id.title_fl, "field 'titleFl'");
    target.titleFl = finder.castView(view, R.id.title_fl, "field 'titleFl'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the fragment keeps no view references after unbinding.
    target.loginDescribeTv = null;
    target.loginTv = null;
    target.noLoginLl = null;
    target.pullTorefreshrecyclerView = null;
    target.leftToolbarIv = null;
    target.toolbarBgIv = null;
    target.titleFl = null;
  }
}
