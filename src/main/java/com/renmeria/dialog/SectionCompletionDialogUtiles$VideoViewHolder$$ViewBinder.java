/*
 * Binds the four views of VideoViewHolder from the video completion layout and clears them again;
 * ButterKnife.bind in the VideoViewHolder constructor finds this class by its name.
 */
package com.renmeria.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.renmeria.R;

public class SectionCompletionDialogUtiles$VideoViewHolder$$ViewBinder<T extends SectionCompletionDialogUtiles.VideoViewHolder>
		implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// Each view is looked up with findRequiredView, which throws if the id is missing, then
		// checked by castView; the quoted field name appears in either error message.
		View view;
		view = (View) finder.findRequiredView(source, R.id.back_dialog_score_iv,
				"field 'backDialogScoreIv'");
		target.backDialogScoreIv = finder.castView(view,
				R.id.back_dialog_score_iv, "field 'backDialogScoreIv'");
		view = (View) finder.findRequiredView(source,
				R.id.assessment_dialog_tip_tv, "field 'assessmentDialogTipTv'");
		target.assessmentDialogTipTv = finder.castView(view,
				R.id.assessment_dialog_tip_tv, "field 'assessmentDialogTipTv'");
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
		// Only the holder's fields are cleared; the views themselves are untouched.
		target.backDialogScoreIv = null;
		target.assessmentDialogTipTv = null;
		target.leftDialogScoreBn = null;
		target.rightDialogScoreBn = null;
	}
}
