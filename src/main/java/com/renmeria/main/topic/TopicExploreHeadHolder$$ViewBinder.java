/*
 * Connects TopicExploreHeadHolder's six view fields to views in its inflated layout and clears
 * them again. bind looks up each id in source with findRequiredView, which fails with a message
 * naming the field when the view is absent, then casts the view to the field's declared type.
 */
package com.renmeria.main.topic;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class TopicExploreHeadHolder$$ViewBinder<T extends com.renmeria.main.topic.TopicExploreHeadHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the holder's root view, and each id is found and then cast in the same order as the
   * fields are declared.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_bg, "field 'headBg'");
    target.headBg = finder.castView(view, R.id.head_bg, "field 'headBg'");
    view = finder.findRequiredView(source, R.id.join_bn, "field 'joinBn'");
    target.joinBn = finder.castView(view, R.id.join_bn, "field 'joinBn'");
    view = finder.findRequiredView(source, R.id.main_rl, "field 'mainRl'");
    target.mainRl = finder.castView(view, R.id.main_rl, "field 'mainRl'");
    view = finder.findRequiredView(source, R.id.empty_view_ll, "field 'emptyViewLl'");
    target.emptyViewLl = finder.castView(view, R.id.empty_view_ll, "field 'emptyViewLl'");
    view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.topic_name_tv, "field 'topicNameTv'");
    target.topicNameTv = finder.castView(view, R.id.topic_name_tv, "field 'topicNameTv'");
  }

  /**
   * Clears every bound field so the holder drops its view references. Afterwards the emptyViewLl
   * checks make showEmptyView and hideEmptyView return early.
   */
  @Override public void unbind(T target) {
    target.headBg = null;
    target.joinBn = null;
    target.mainRl = null;
    target.emptyViewLl = null;
    target.countTv = null;
    target.topicNameTv = null;
  }
}
