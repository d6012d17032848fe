/*
 * Connects each of the nine view fields of a ScoreDialogUtiles1111.ViewHolder to the view with the
 * matching resource id inside source, and can clear them again. The ViewHolder constructor reaches
 * bind through ButterKnife.bind. unbind only nulls the fields and does not touch the views.
 */
package com.renmeria.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class ScoreDialogUtiles1111$ViewHolder$$ViewBinder<T extends ScoreDialogUtiles1111.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is first looked up and then cast to its field's type. findRequiredView throws when
   * the id is absent from source, and the quoted field name goes into the message. A layout that
   * lacks any of these ids therefore fails here instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_dialog_score_iv, "field 'backDialogScoreIv'");
    target.backDialogScoreIv = finder.castView(view, R.id.back_dialog_score_iv, "field 'backDialogScoreIv'");
    view = finder.findRequiredView(source, R.id.score_dialog_score_tv, "field 'scoreDialogScoreTv'");
    target.scoreDialogScoreTv = finder.castView(view, R.id.score_dialog_score_tv, "field 'scoreDialogScoreTv'");
    view = finder.findRequiredView(source, R.id.score_detail_dialog_score_tv, "field 'scoreDetailDialogScoreTv'");
    target.scoreDetailDialogScoreTv = finder.castView(view, R.id.score_detail_dialog_score_tv, "field 'scoreDetailDialogScoreTv'");
    view = finder.findRequiredView(source, R.id.star1_dialog_score_iv, "field 'star1DialogScoreIv'");
    target.star1DialogScoreIv = finder.castView(view, R.id.star1_dialog_score_iv, "field 'star1DialogScoreIv'");
    view = finder.findRequiredView(source, R.id.star2_dialog_score_iv, "field 'star2DialogScoreIv'");
    target.star2DialogScoreIv = finder.castView(view, R.id.star2_dialog_score_iv, "field 'star2DialogScoreIv'");
    view = finder.findRequiredView(source, R.id.star3_dialog_score_iv, "field 'star3DialogScoreIv'");
    target.star3DialogScoreIv = finder.castView(view, R.id.star3_dialog_score_iv, "field 'star3DialogScoreIv'");
    view = finder.findRequiredView(source, R.id.assessment_dialog_score_tv, "field 'assessmentDialogScoreTv'");
    target.assessmentDialogScoreTv = finder.castView(view, R.id.assessment_dialog_score_tv, "field 'assessmentDialogScoreTv'");
    view = finder.findRequiredView(source, R.id.left_dialog_score_bn, "field 'leftDialogScoreBn'");
    target.leftDialogScoreBn = finder.castView(view, R.id.left_dialog_score_bn, "field 'leftDialogScoreBn'");
    view = finder.findRequiredView(source, R.id.right_dialog_score_bn, "field 'rightDialogScoreBn'");
    target.rightDialogScoreBn = finder.castView(view, R.id.right_dialog_score_bn, "field 'rightDialogScoreBn'");
  }

  /**
   * Nulls the same nine fields that bind sets, which drops the references to the views. It does
   * not check that bind ran first.
   */
  @Override public void unbind(T target) {
    target.backDialogScoreIv = null;
    target.scoreDialogScoreTv = null;
    target.scoreDetailDialogScoreTv = null;
    target.star1DialogScoreIv = null;
    target.star2DialogScoreIv = null;
    target.star3DialogScoreIv = null;
    target.assessmentDialogScoreTv = null;
    target.leftDialogScoreBn = null;
    target.rightDialogScoreBn = null;
  }
}
