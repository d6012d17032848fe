/*
 * Fills the detail activity's fifteen view fields from a layout, and clears them again so the
 * views are not held after the screen goes away. bind looks up each field's view in the source by
 * its resource id and casts it to the field's declared type. unbind sets the same fifteen fields
 * back to null. Each lookup carries a description naming its field, so the error for a missing
 * view or a wrong type says which field failed.
 */
package com.renmeria.main.MusicalLibrary;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

/**
 * The type bound restricts this binder to MusicalDetailActivity and its subclasses, whose
 * package-visible fields it assigns directly.
 */
public class MusicalDetailActivity$$ViewBinder<T extends com.renmeria.main.MusicalLibrary.MusicalDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in the activity's onCreate, after setContentView, so every id
   * listed here must be present in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same two-step pattern repeats for every field: findRequiredView fails the bind instead
    // of returning null, and castView converts the plain View to the field's own type, for example
    // LinearLayout here.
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
    // rootLayout has to be bound here because the activity's onResume attaches its
    // keyboard-detecting layout listener to it.
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.collection_iv, "field 'collectionIv'");
    target.collectionIv = finder.castView(view, R.id.collection_iv, "field 'collectionIv'");
    view = finder.findRequiredView(source, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    target.leftToolbarIv = finder.castView(view, R.id.left_toolbar_iv, "field 'leftToolbarIv'");
    view = finder.findRequiredView(source, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
    target.leftToolbarLl = finder.castView(view, R.id.left_toolbar_ll, "field 'leftToolbarLl'");
    view = finder.findRequiredView(source, R.id.center_toolbar_iv, "field 'centerToolbarIv'");
    target.centerToolbarIv = finder.castView(view, R.id.center_toolbar_iv, "field 'centerToolbarIv'");
    view = finder.findRequiredView(source, R.id.center_toolbar_ll, "field 'centerToolbarLl'");
    target.centerToolbarLl = finder.castView(view, R.id.center_toolbar_ll, "field 'centerToolbarLl'");
    view = finder.findRequiredView(source, R.id.right_toolbar_iv, "field 'rightToolbarIv'");
    target.rightToolbarIv = finder.castView(view, R.id.right_toolbar_iv, "field 'rightToolbarIv'");
    view = finder.findRequiredView(source, R.id.right_toolbar_ll, "field 'rightToolbarLl'");
    target.rightToolbarLl = finder.castView(view, R.id.right_toolbar_ll, "field 'rightToolbarLl'");
    view = finder.findRequiredView(source, R.id.title_ll, "field 'titleLl'");
    target.titleLl = finder.castView(view, R.id.title_ll, "field 'titleLl'");
  }

  /**
   * Resets each bound field to null, so any use of a view after unbinding fails fast instead of
   * touching a detached view.
   */
  @Override public void unbind(T target) {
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
    target.centerToolbarIv = null;
    target.centerToolbarLl = null;
    target.rightToolbarIv = null;
    target.rightToolbarLl = null;
    target.titleLl = null;
  }
}
