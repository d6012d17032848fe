/*
 * Binds three views of the comment screen to fields of the target activity and routes clicks on
 * the send view to its writeCommentsSendTv method. The fields must not be read before bind runs,
 * and unbind sets them back to null so the activity stops holding the views.
 */
package com.renmeria.main.MusicalLibrary;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renmeria.R;

public class MusicalCommentListActivity$$ViewBinder<T extends MusicalCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.write_comments_et, "field 'writeCommentsEt'");
    target.writeCommentsEt = finder.castView(view, R.id.write_comments_et, "field 'writeCommentsEt'");
    view = finder.findRequiredView(source, R.id.write_comments_send_tv, "field 'writeCommentsSendTv' and method 'writeCommentsSendTv'");
    target.writeCommentsSendTv = finder.castView(view, R.id.write_comments_send_tv, "field 'writeCommentsSendTv'");
    // ButterKnife's debouncing listener filters out rapid repeated clicks before calling doClick,
    // so a quick double tap does not send the same comment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeCommentsSendTv();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_text_ll, "field 'editTextLl'");
    target.editTextLl = finder.castView(view, R.id.edit_text_ll, "field 'editTextLl'");
  }

  @Override
  public void unbind(T target) {
    target.writeCommentsEt = null;
    target.writeCommentsSendTv = null;
    target.editTextLl = null;
  }
}
