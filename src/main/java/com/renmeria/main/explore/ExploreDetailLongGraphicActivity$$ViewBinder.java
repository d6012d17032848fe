/*
 * Connects the activity's twelve view fields to their layout views through ButterKnife and
 * releases them again. bind looks up each id in the source with findRequiredView, casts the result
 * to the field's declared type and assigns it to the target. unbind sets the same fields back to
 * null. The activity calls ButterKnife.bind(this) after setContentView, so every id must already
 * exist in the inflated layout.
 */
package com.renmeria.main.explore;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class ExploreDetailLongGraphicActivity$$ViewBinder<T extends ExploreDetailLongGraphicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_button_ll, "field 'commentButtonLl'");
    target.commentButtonLl = finder.castView(view, R.id.comment_button_ll, "field 'commentButtonLl'");
    view = finder.findRequiredView(source, R.id.collection_button_ll, "field 'collectionButtonLl'");
    target.collectionButtonLl = finder.castView(view, R.id.collection_button_ll, "field 'collectionButtonLl'");
    view = finder.findRequiredView(source, R.id.button_ll, "field 'buttonLl'");
    target.buttonLl = finder.castView(view, R.id.button_ll, "field 'buttonLl'");
    view = finder.findRequiredView(source, R.id.write_comments_et, "field 'writeCommentsEt'");
    target.writeCommentsEt = finder.castView(view, R.id.write_comments_et, "field 'writeCommentsEt'");
    view = finder.findRequiredView(source, R.id.write_comments_send_tv, "field 'writeCommentsSendTv'");
    target.writeCommentsSendTv = finder.castView(view, R.id.write_comments_send_tv, "field 'writeCommentsSendTv'");
    view = finder.findRequiredView(source, R.id.edit_text_ll, "field 'editTextLl'");
    target.editTextLl = finder.castView(view, R.id.edit_text_ll, "field 'editTextLl'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.collection_iv, "field 'collectionIv'");
    target.collectionIv = finder.castView(view, R.id.collection_iv, "field 'collectionIv'");
    view = finder.findRequiredView(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    target.leftToolbarIv = finder.castView(view, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    view = finder.findRequiredView(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
    target.leftToolbarLl = finder.castView(view, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
    view = finder.findRequiredView(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'");
    target.rightToolbarIv = finder.castView(view, R.id.right_toolbar_iv, "field 'rightToolbarIv'");
    view = finder.findRequiredView(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'");
    target.rightToolbarLl = finder.castView(view, R.id.right_toolbar_ll, "field 'rightToolbarLl'");
  }

  @Override
  public void unbind(T target) {
    target.commentButtonLl = null;
    target.collectionButtonLl = null;
    target.buttonLl = null;
    target.writeCommentsEt = null;
    target.writeCommentsSendTv = null;
    target.editTextLl = null;
    target.rootLayout = null;
    target.collectionIv = null;
    target.leftToolbarIv = null;
    target.leftToolbarLl = null;
    target.rightToolbarIv = null;
    target.rightToolbarLl = null;
  }
}
