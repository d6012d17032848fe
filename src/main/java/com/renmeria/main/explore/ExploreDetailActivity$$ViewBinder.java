/*
 * Connects ExploreDetailActivity's three bound fields to views found in the source layout and
 * sends taps on the send view to the activity's writeCommentsSendTv method. findRequiredView fails
 * if an id is missing. unbind clears the same three fields.
 */
package com.renmeria.main.explore;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;

public class ExploreDetailActivity$$ViewBinder<T extends com.renmeria.main.explore.ExploreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.write_comments_et, "field 'writeCommentsEt'");
    target.writeCommentsEt = finder.castView(view, R.id.write_comments_et, "field 'writeCommentsEt'");
    view = finder.findRequiredView(source, R.id.write_comments_send_tv, "field 'writeCommentsSendTv' and method 'writeCommentsSendTv'");
    target.writeCommentsSendTv = finder.castView(view, R.id.write_comments_send_tv, "field 'writeCommentsSendTv'");
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives while another click
    // from it is still being handled, so one quick double tap calls writeCommentsSendTv only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.writeCommentsSendTv();
      }
    });
    view = finder.findRequiredView(source, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'");
    target.pullTorefreshrecyclerView = finder.castView(view, R.id.pullTorefreshrecyclerView, "field 'pullTorefreshrecyclerView'");
  }

  /**
   * Only the field references are cleared; the click listener set in bind stays attached to the
   * view.
   */
  @Override public void unbind(T target) {
    target.writeCommentsEt = null;
    target.writeCommentsSendTv = null;
    target.pullTorefreshrecyclerView = null;
  }
}
