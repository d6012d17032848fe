/*
 * Supplies ButterKnife's view binding for TopicExploreActivity: bind finds the title frame, the
 * back icon and the toolbar background image by id and fails if any is missing, and unbind clears
 * the same three fields.
 */
package com.renmeria.main.topic;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renmeria.R;

public class TopicExploreActivity$$ViewBinder<T extends com.renmeria.main.topic.TopicExploreActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_fl, "field 'titleFl'");
    target.titleFl = finder.castView(view, R.id.title_fl, "field 'titleFl'");
    view = finder.findRequiredView(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    target.leftToolbarIv = finder.castView(view, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    view = finder.findRequiredView(source, R.id.toolbar_bg_iv, "field 'toolbarBgIv'");
    target.toolbarBgIv = finder.castView(view, R.id.toolbar_bg_iv, "field 'toolbarBgIv'");
  }

  /**
   * Sets to null only the three fields bind assigned.
   */
  @Override public void unbind(T target) {
    target.titleFl = null;
    target.leftToolbarIv = null;
    target.toolbarBgIv = null;
  }
}
