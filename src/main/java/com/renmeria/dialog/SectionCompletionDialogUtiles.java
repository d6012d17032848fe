/*
 * Shows the two end-of-section dialogs: a video dialog with a tip text, and a score dialog with
 * accuracy, three animated stars and a rating. Their buttons either post ReplaySectionPlayEvent or
 * NextSectionPlayEvent through EventBusHelper or finish the host activity, and then drop the
 * dialog. All state is static, and activity is one field shared by both dialogs, so the latest
 * show call decides which activity the callbacks finish. The score dialog tracks its star
 * AnimatorSets in starSets, and dismissScoreDialog cancels them before releasing its views.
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

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.R;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.NextSectionPlayEvent;
import com.renmeria.eventbus.event.ReplaySectionPlayEvent;

public class SectionCompletionDialogUtiles {

    /**
     * Read by every button and cancel callback at the moment it fires, not captured when the
     * dialog is built.
     */
    private static Activity activity;
    private static Dialog scoreDialog;
    private static Dialog videoDialog;
    /**
     * Held so cancelStarAnimations and releaseResources can reach the star views after
     * showScoreDialog returns.
     */
    private static ViewHolder scoreHolder;
    /**
     * Star sets still running; each removes itself on end, and cancelStarAnimations cancels what
     * remains.
     */
    private static final List<AnimatorSet> starSets = new ArrayList<AnimatorSet>();

    /**
     * Tension 4 makes the scale pass beyond 1 before settling back.
     */
    private final static OvershootInterpolator interpolator = new OvershootInterpolator(4.f);


    /**
     * Every exit path nulls videoDialog and activity. Only the back icon, cancel, and the right
     * button without hostActivity next section finish the activity; replay keeps it open.
     */
    public static void showVideoDialog(final Activity hostActivity, String tipText, final boolean nextIsVisible) {
        //初始化dialog
        activity = hostActivity;
        videoDialog = new Dialog(activity,R.style.Dialog_Transparent);
        videoDialog.setCancelable(true);
        // Cancel, such as by the back key, finishes the activity just like the back icon.
        videoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                videoDialog.dismiss();
                videoDialog = null;
                // finish must come before activity is nulled on the next line; the reverse order
                // would throw NullPointerException.
                activity.finish();
                activity = null;
            }
        });
        //创建dialogView
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_section_completion_video, null);
        VideoViewHolder holder = new VideoViewHolder(dialogView);
        holder.backDialogScoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoDialog.dismiss();
                videoDialog = null;
                activity.finish();
                activity = null;
            }
        });
        holder.assessmentDialogTipTv.setText(tipText);
        holder.leftDialogScoreBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusHelper.post(new ReplaySectionPlayEvent());
                videoDialog.dismiss();
                videoDialog = null;
                activity = null;
            }
        });
        // The label follows nextIsVisible, and the click handler reads the same captured flag, so
        // label and action always match.
        if (nextIsVisible) {
            holder.rightDialogScoreBn.setText("下一节");
        } else {
            holder.rightDialogScoreBn.setText("完成");
        }
        holder.rightDialogScoreBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoDialog.dismiss();
                videoDialog = null;
                if (nextIsVisible) {
                    EventBusHelper.post(new NextSectionPlayEvent());
                } else {
                    //关闭
                    activity.finish();
                }
                activity = null;
            }
        });
        //设置显示view
        videoDialog.setContentView(dialogView);
        //显示
        videoDialog.show();
    }


    public static void showScoreDialog(final Activity hostActivity, int sumCount, int correctCount, final boolean nextIsVisible) {
        // A score dialog still held means an earlier call was never dismissed. In that case the
        // activity it was shown on is finished and the held dialog is dismissed and released
        // before new state is stored.
        if (scoreDialog != null) {
            if (activity != null) {
                activity.finish();
            }
            dismissScoreDialog();
        }
        //初始化dialog
        activity = hostActivity;
        // The value is truncated, not rounded: 7 of 9 gives 77.7, shown as 77%. A sumCount of 0
        // does not throw. 0/0 gives NaN, which casts to 0, and hostActivity positive count over 0 casts to
        // Integer.MAX_VALUE.
        int accuracy = (int) (correctCount * 100.0 / sumCount);
        scoreDialog = new Dialog(activity, R.style.Dialog_Transparent);
        scoreDialog.setCancelable(true);
        scoreDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // finish runs before dismissScoreDialog because releaseResources nulls activity;
                // the back icon and right button keep the same order.
                activity.finish();
                dismissScoreDialog();
            }
        });
        //创建dialogView
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_section_completion, null);
        scoreHolder = new ViewHolder(dialogView);
        scoreHolder.backDialogScoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭
                activity.finish();
                dismissScoreDialog();
            }
        });
        scoreHolder.scoreDialogScoreTv.setText("正确率 " + accuracy + "%");
        scoreHolder.scoreDetailDialogScoreTv.setText(correctCount + "/" + sumCount);
        // Thresholds are strict: 61 to 70 sets the yellow image on one star, 71 to 80 on two, 81
        // and up on three. For 17 of 20, accuracy 85 fills all three and picks the top rating;
        // exactly 60 fills none.
        if (accuracy > 60) {
            scoreHolder.star1DialogScoreIv.setImageResource(R.mipmap.player_star_yellow);
        }
        // Every star animates whatever the score, staggered by position; stars below their
        // threshold keep the image from the layout.
        animateStar(scoreHolder.star1DialogScoreIv, 0);

        if (accuracy > 70) {
            scoreHolder.star2DialogScoreIv.setImageResource(R.mipmap.player_star_yellow);
        }
        animateStar(scoreHolder.star2DialogScoreIv, 1);

        if (accuracy > 80) {
            scoreHolder.star3DialogScoreIv.setImageResource(R.mipmap.player_star_yellow);
        }
        animateStar(scoreHolder.star3DialogScoreIv, 2);

        // The rating uses the same cutoffs as the stars, checked from the highest down, so each
        // score gets exactly one text.
        String assessment = "";
        if (accuracy > 80) {
            assessment = "完 美 ！";
        } else if (accuracy > 70) {
            assessment = "优 秀 ！";
        } else if (accuracy > 60) {
            assessment = "良 好 ！";
        } else {
            assessment = "加 油 ！";
        }
        scoreHolder.assessmentDialogScoreTv.setText(assessment);
        scoreHolder.leftDialogScoreBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replay leaves the activity running and only releases the dialog.
                EventBusHelper.post(new ReplaySectionPlayEvent());
                dismissScoreDialog();
            }
        });
        if (nextIsVisible) {
            scoreHolder.rightDialogScoreBn.setText("下一个");
        } else {
            scoreHolder.rightDialogScoreBn.setText("完成");
        }
        scoreHolder.rightDialogScoreBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nextIsVisible) {
                    EventBusHelper.post(new NextSectionPlayEvent());
                } else {
                    //关闭
                    activity.finish();
                }
                dismissScoreDialog();
            }
        });
        //设置显示view
        scoreDialog.setContentView(dialogView);
        //显示
        scoreDialog.show();
    }


    public static void animateStar(final ImageView starIv, int position) {
        // Positions 0, 1 and 2 give start delays of 0, 150 and 300 ms, so the stars appear one
        // after another.
        final int delay = 150 * position;

        // Stops any ViewPropertyAnimator on the view and zeroes its scale, so the star starts from
        // nothing rather than from a size left by an earlier run.
        starIv.animate().cancel();
        starIv.setScaleX(0);
        starIv.setScaleY(0);

        AnimatorSet set = new AnimatorSet();
        // Both axes run from 0.2 to 1 over 150 ms with the same delay and interpolator, so the
        // star grows evenly.
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(starIv, View.SCALE_Y, new float[]{0.2f, 1f});
        scaleYAnimator.setDuration(150);
        scaleYAnimator.setStartDelay(delay);
        scaleYAnimator.setInterpolator(interpolator);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(starIv, View.SCALE_X, new float[]{0.2f, 1f});
        scaleXAnimator.setDuration(150);
        scaleXAnimator.setStartDelay(delay);
        scaleXAnimator.setInterpolator(interpolator);
        set.playTogether(scaleYAnimator, scaleXAnimator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled star is forced to full size so it is not left partly scaled.
                if (starIv != null) {
                    starIv.setScaleX(1.0f);
                    starIv.setScaleY(1.0f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Animator also calls this after onAnimationCancel, so the removal runs for
                // cancelled sets too.
                super.onAnimationEnd(animation);
                starSets.remove(animation);
                if (starIv != null) {
                    starIv.setVisibility(View.VISIBLE);
                }
            }
        });
        starSets.add(set);
        set.start();
    }

    /**
     * Release runs even when the dialog is not showing, so hostActivity repeated call only clears fields that
     * are already null.
     */
    public static void dismissScoreDialog() {
        // Animations are cancelled only while the dialog is showing; scoreHolder is set then,
        // because showScoreDialog assigns it before show.
        if (scoreDialog != null && scoreDialog.isShowing()) {
            cancelStarAnimations();
            scoreDialog.dismiss();
        }
        releaseResources();
    }

    private static void cancelStarAnimations() {
        scoreHolder.star1DialogScoreIv.animate().cancel();
        scoreHolder.star2DialogScoreIv.animate().cancel();
        scoreHolder.star3DialogScoreIv.animate().cancel();
        // Iterates over a copy because cancel triggers onAnimationEnd, which removes the set from
        // starSets during the loop.
        for (AnimatorSet s : new ArrayList<AnimatorSet>(starSets)) {
            s.cancel();
        }
        // Empties the list whatever the callbacks already removed.
        starSets.clear();
    }

    private static void releaseResources() {
        // Clears the shared activity field, which the video dialog's callbacks also use.
        activity = null;
        scoreDialog = null;
        // Each view field is nulled before the holder itself, matching the binder's unbind.
        if (scoreHolder!=null){
            scoreHolder.assessmentDialogScoreTv = null;
            scoreHolder.backDialogScoreIv = null;
            scoreHolder.leftDialogScoreBn = null;
            scoreHolder.rightDialogScoreBn = null;
            scoreHolder.scoreDetailDialogScoreTv = null;
            scoreHolder.scoreDialogScoreTv = null;
            scoreHolder.star1DialogScoreIv = null;
            scoreHolder.star2DialogScoreIv = null;
            scoreHolder.star3DialogScoreIv = null;
            scoreHolder = null;
        }
    }

    /**
     * Fields are package-private so the ViewBinder in this package can assign them;
     * ButterKnife.bind fills all nine from the inflated score layout and throws if one is missing.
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
     * Same pattern for the video layout's four views; it shares ids with ViewHolder but reads a
     * tip text instead of score and star views.
     */
    static class VideoViewHolder {
        @Bind(R.id.back_dialog_score_iv)
        ImageView backDialogScoreIv;
        @Bind(R.id.assessment_dialog_tip_tv)
        TextView assessmentDialogTipTv;
        @Bind(R.id.left_dialog_score_bn)
        Button leftDialogScoreBn;
        @Bind(R.id.right_dialog_score_bn)
        Button rightDialogScoreBn;

        VideoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
