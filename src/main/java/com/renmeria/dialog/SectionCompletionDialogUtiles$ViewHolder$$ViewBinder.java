/*
 * Binds the nine score-dialog views of ViewHolder by id and clears them in unbind.
 * ButterKnife.bind in the ViewHolder constructor locates this class by its name, and the binder
 * writes the holder's package-private fields directly.
 */
package com.renmeria.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SectionCompletionDialogUtiles$ViewHolder$$ViewBinder<T extends SectionCompletionDialogUtiles.ViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each id goes through findRequiredView, which throws when the layout lacks it, then
		// castView, which checks the type against the field; the quoted description names the
		// field in either error. The same view variable is reused for every lookup.
		View view;
		view = (View) finder.findRequiredView(source, R.id.back_dialog_score_iv,
				"field 'backDialogScoreIv'");
		target.backDialogScoreIv = finder.castView(view,
				R.id.back_dialog_score_iv, "field 'backDialogScoreIv'");
		view = (View) finder.findRequiredView(source,
				R.id.score_dialog_score_tv, "field 'scoreDialogScoreTv'");
		target.scoreDialogScoreTv = finder.castView(view,
				R.id.score_dialog_score_tv, "field 'scoreDialogScoreTv'");
		view = (View) finder.findRequiredView(source,
				R.id.score_detail_dialog_score_tv,
				"field 'scoreDetailDialogScoreTv'");
		target.scoreDetailDialogScoreTv = finder.castView(view,
				R.id.score_detail_dialog_score_tv,
				"field 'scoreDetailDialogScoreTv'");
		// The three stars are bound separately so showScoreDialog can colour and animate each one.
		view = (View) finder.findRequiredView(source,
				R.id.star1_dialog_score_iv, "field 'star1DialogScoreIv'");
		target.star1DialogScoreIv = finder.castView(view,
				R.id.star1_dialog_score_iv, "field 'star1DialogScoreIv'");
		view = (View) finder.findRequiredView(source,
				R.id.star2_dialog_score_iv, "field 'star2DialogScoreIv'");
		target.star2DialogScoreIv = finder.castView(view,
				R.id.star2_dialog_score_iv, "field 'star2DialogScoreIv'");
		view = (View) finder.findRequiredView(source,
				R.id.star3_dialog_score_iv, "field 'star3DialogScoreIv'");
		target.star3DialogScoreIv = finder.castView(view,
				R.id.star3_dialog_score_iv, "field 'star3DialogScoreIv'");
		view = (View) finder.findRequiredView(source,
				R.id.assessment_dialog_score_tv,
				"field 'assessmentDialogScoreTv'");
		target.assessmentDialogScoreTv = finder.castView(view,
				R.id.assessment_dialog_score_tv,
				"field 'assessmentDialogScoreTv'");
		view = (View) finder.findRequiredView(source, R.id.left_dialog_score_bn,
				"field 'leftDialogScoreBn'");
		target.leftDialogScoreBn = finder.castView(view,
				R.id.left_dialog_score_bn, "field 'leftDialogScoreBn'");
		view = (View) finder.findRequiredView(source,
				R.id.right_dialog_score_bn, "field 'rightDialogScoreBn'");
		target.rightDialogScoreBn = finder.castView(view,
				R.id.right_dialog_score_bn, "field 'rightDialogScoreBn'");
	}

	@Override
	public void unbind(T target) {
		// Clears the same nine fields that bind set; releaseResources in
		// SectionCompletionDialogUtiles nulls the same fields on its own holder.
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
