/*
 * Shows one section-completion score dialog at a time over an activity, built from the correct and
 * total counts. show inflates the layout, binds its views into a static ViewHolder, and fills in
 * the percentage, the assessment text and the stars. The three stars animate one after another,
 * each started from the previous one's end callback. The activity, dialog, holder and newest
 * AnimatorSet are static fields shared by show, the listeners, dismiss and cancelStarAnimations.
 * Every button either posts an EventBusHelper event or finishes the activity, then calls dismiss,
 * which clears that shared state.
 */
package com.renmeria.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.NextSectionPlayEvent;
import com.renmeria.eventbus.event.ReplaySectionPlayEvent;

public class ScoreDialogUtiles1111 {




	/**
	 * ButterKnife.bind fills its nine view fields in the constructor, and clearState nulls them
	 * one by one. The null checks in the star callbacks test for exactly that.
	 */
	static class ViewHolder {
		@Bind(R.id.back_dialog_score_iv)
        ImageView backDialogScoreIv;
        @Bind(R.id.score_dialog_score_tv)
        TextView scoreDialogScoreTv;
        @Bind(R.id.score_detail_dialog_score_tv)
        TextView scoreDetailDialogScoreTv;
        @Bind(R.id.star1_dialog_score_iv)
        ImageView star1DialogScoreIv;
        @Bind(R.id.star2_dialog_score_iv)
        ImageView star2DialogScoreIv;
        @Bind(R.id.star3_dialog_score_iv)
        ImageView star3DialogScoreIv;
        @Bind(R.id.assessment_dialog_score_tv)
        TextView assessmentDialogScoreTv;
        @Bind(R.id.left_dialog_score_bn)
        Button leftDialogScoreBn;
        @Bind(R.id.right_dialog_score_bn)
        Button rightDialogScoreBn;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Null before the first show and after clearState, while cancelStarAnimations dereferences it
	 * directly. That method may therefore only run while a dialog is set up.
	 */
	private static ViewHolder viewHolder;
	private static Activity activity;
	/**
	 * correctCount out of totle sets the percentage, the stars and the assessment text; hasNext
	 * picks the right button's label and action.
	 */
	public static void show(Activity activity, final int totle, final int correctCount, final boolean hasNext) {
		// A dialog still tracked from an earlier call is closed together with its activity before
		// the shared fields are overwritten.
		if (currentDialog != null) {
			ScoreDialogUtiles1111.activity.finish();
			dismiss();
		}
		ScoreDialogUtiles1111.activity = activity;
		currentDialog = new Dialog(ScoreDialogUtiles1111.activity, R.style.Transparent);
		// Being cancelable lets the back key close the dialog. The cancel listener then finishes
		// the activity as well, just as the back image does.
		currentDialog.setCancelable(true);
		currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelStarAnimations();
				ScoreDialogUtiles1111.activity.finish();
				dismiss();
			}
		});
		View contentView;
		contentView = LayoutInflater.from(ScoreDialogUtiles1111.activity).inflate(R.layout.dialog_section_completion, null);
		viewHolder = new ViewHolder(contentView);
		// Truncates toward zero: 2 of 3 gives 66, not 67. Because the division is in double, a
		// totle of 0 gives Integer.MAX_VALUE, or 0 when correctCount is also 0, and no exception.
		final int score = (int) (correctCount*100.0/totle);
		viewHolder.backDialogScoreIv.setOnClickListener(new View.OnClickListener() {
			@Override
			@com.growingio.android.sdk.instrumentation.Instrumented
			public void onClick(View v) {
				com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
				cancelStarAnimations();
				ScoreDialogUtiles1111.activity.finish();
				dismiss();
			}
		});
		viewHolder.scoreDialogScoreTv.setText("正确率 "+score+"%");
		viewHolder.scoreDetailDialogScoreTv.setText(correctCount+"/"+totle);
		// Star thresholds are strict, so a score of exactly 60 turns no star yellow. For example,
		// 2 of 3 gives 66: only star1 turns yellow and the text becomes the one for scores above
		// 60. A star below its threshold keeps its layout image.
		if (score>60){
			viewHolder.star1DialogScoreIv.setImageResource(R.mipmap.player_star_yellow);
		}
		// Only a star's end callback makes it visible and starts the next star. Star3 therefore
		// begins only after star1 and star2 have ended.
		animateStarIn(viewHolder.star1DialogScoreIv, new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// clearState may have nulled the holder or its fields by the time an animation
				// ends. In that case the chain stops here instead of throwing.
				if(viewHolder==null||viewHolder.star1DialogScoreIv==null||viewHolder.star2DialogScoreIv==null||viewHolder.star3DialogScoreIv==null) {
					return;
				}
				viewHolder.star1DialogScoreIv.setVisibility(View.VISIBLE);
				if (score>70){
					viewHolder.star2DialogScoreIv.setImageResource(R.mipmap.player_star_yellow);
				}
				animateStarIn(viewHolder.star2DialogScoreIv, new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						if(viewHolder==null||viewHolder.star1DialogScoreIv==null||viewHolder.star2DialogScoreIv==null||viewHolder.star3DialogScoreIv==null) {
							return;
						}
						viewHolder.star2DialogScoreIv.setVisibility(View.VISIBLE);
						if (score>80){
							viewHolder.star3DialogScoreIv.setImageResource(R.mipmap.player_star_yellow);
						}
						animateStarIn(viewHolder.star3DialogScoreIv, new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								if(viewHolder==null||viewHolder.star1DialogScoreIv==null||viewHolder.star2DialogScoreIv==null||viewHolder.star3DialogScoreIv==null) {
									return;
								}
								viewHolder.star3DialogScoreIv.setVisibility(View.VISIBLE);
							}
						});
					}
				});
			}
		});
		// Scores of 60 and below keep this text. The checks run from the highest threshold down,
		// so each score gets exactly one text.
		String assessment = "加 油 ！";
		if (score>80){
			assessment = "完 美 ！";
		}else if (score>70){
			assessment = "优 秀 ！";
		}else if (score>60){
			assessment = "良 好 ！";
		}
		viewHolder.assessmentDialogScoreTv.setText(assessment);

		viewHolder.leftDialogScoreBn.setOnClickListener(new View.OnClickListener() {
			@Override
			@com.growingio.android.sdk.instrumentation.Instrumented
			public void onClick(View v) {
				com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
				EventBusHelper.post(new ReplaySectionPlayEvent());
				dismiss();
			}
		});

		if(hasNext) {
			viewHolder.rightDialogScoreBn.setText("下一个");
		}else{
			viewHolder.rightDialogScoreBn.setText("完成");
		}
		viewHolder.rightDialogScoreBn.setOnClickListener(new View.OnClickListener() {
			@Override
			@com.growingio.android.sdk.instrumentation.Instrumented
			public void onClick(View v) {
				com.growingio.android.sdk.agent.VdsAgent.onClick(this, v);
				// With a next section the activity stays open and only the event is posted.
				// Otherwise the animations are cancelled and the activity is finished.
				if(hasNext) {
					EventBusHelper.post(new NextSectionPlayEvent());
				}else {
					cancelStarAnimations();
					ScoreDialogUtiles1111.activity.finish();
				}
				dismiss();
			}
		});

		currentDialog.setContentView(contentView);

		if (!(currentDialog instanceof Dialog)) {
			currentDialog.show();
		} else {
			com.growingio.android.sdk.agent.VdsAgent.showDialog(currentDialog);//统计app的对话框弹出
		}
	}


	/**
	 * A tension of 4, higher than the default of 2, makes each star scale past full size before it
	 * settles at 1.
	 */
	private final static OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4.f);

	/** 动画显示星星 */
	public static void animateStarIn(final ImageView target, final AnimatorListenerAdapter listener) {
		// Sets the scale to 0 so the star stays hidden until the set applies its start value of
		// 0.2. Both axes then grow to 1 together over 150 ms.
		target.animate().cancel();
		target.setScaleX(0);
		target.setScaleY(0);
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1);
		scaleY.setDuration(150);
		scaleY.setInterpolator(OVERSHOOT_INTERPOLATOR);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1);
		scaleX.setDuration(150);
		scaleX.setInterpolator(OVERSHOOT_INTERPOLATOR);
		animatorSet.playTogether(scaleY, scaleX);
		// On cancel the star snaps to full size so it is not left shrunk. Android also calls
		// onAnimationEnd after a cancel, so the caller's end callback runs in both cases.
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
				target.setScaleX(1);
				target.setScaleY(1);
				if (listener != null) {
					listener.onAnimationCancel(animation);
				}

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (listener != null) {
					listener.onAnimationEnd(animation);
				}
			}
		});
		// Only the newest set is kept, because starting the next star replaces this reference.
		starAnimatorSet = animatorSet;
		animatorSet.start();
	}

	private static AnimatorSet starAnimatorSet;



	private static Dialog currentDialog;

	// 消失dialog
	public static void dismiss() {
		// Animations are cancelled and the dialog dismissed only while it is showing. clearState
		// runs every time, so a repeated call just leaves all state null.
		if (currentDialog != null && currentDialog.isShowing()) {
			cancelStarAnimations();
			currentDialog.dismiss();
		}
		clearState();
	}

	private static void cancelStarAnimations() {
		viewHolder.star1DialogScoreIv.animate().cancel();
		viewHolder.star2DialogScoreIv.animate().cancel();
		viewHolder.star3DialogScoreIv.animate().cancel();
		// Cancelling a running set fires its onAnimationEnd, whose chained callback starts the
		// next star and stores a new set here. Cancelling star1's set starts star2, cancelling
		// that set starts star3, and cancelling star3's set starts nothing, which ends the loop.
		while (starAnimatorSet != null) {
			AnimatorSet set = starAnimatorSet;
			starAnimatorSet = null;
			set.cancel();
		}
	}

	/**
	 * After this, any star callback that fires returns early, and the next show starts with no
	 * leftover dialog or activity.
	 */
	private static void clearState() {
		activity = null;
		currentDialog = null;
		if (viewHolder != null) {
			viewHolder.assessmentDialogScoreTv = null;
			viewHolder.backDialogScoreIv = null;
			viewHolder.leftDialogScoreBn = null;
			viewHolder.rightDialogScoreBn = null;
			viewHolder.scoreDetailDialogScoreTv = null;
			viewHolder.scoreDialogScoreTv = null;
			viewHolder.star1DialogScoreIv = null;
			viewHolder.star2DialogScoreIv = null;
			viewHolder.star3DialogScoreIv = null;
			ScoreDialogUtiles1111.viewHolder = null;
		}
	}
}
