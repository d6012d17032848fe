/*
 * Starts simple view animations. One helper uses the framework's TranslateAnimation; the rest use
 * NineOldAndroids ObjectAnimators on translationY, rotation, scaleX, scaleY and alpha. translate,
 * translateY and both fade helpers start right away, while rotateInfinite only builds its animator
 * and leaves starting it to the caller. The fade helpers return their AnimatorSet so the caller
 * can cancel it or listen to it.
 */
package com.renmeria.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ViewAnimationUtils {
    public static void translate(View view, long duration, float... values) {
        // values are the fromX, toX, fromY and toY deltas in pixels. With fewer than four nothing
        // happens, and any beyond four are ignored.
        if (values.length < 4) return;
        view.clearAnimation();
        final Animation translateAnimation = new TranslateAnimation(values[0],
                values[1], values[2], values[3]);
        translateAnimation.setDuration(duration);
        // fillAfter keeps the view drawn at the end position. As a view animation, it does not
        // move the view's real bounds or touch area.
        translateAnimation.setFillAfter(true);
        view.startAnimation(translateAnimation);
    }

    public static void translateY(View view, long duration, float... values) {
        final ObjectAnimator translateAnimation = ObjectAnimator.ofFloat(view, "translationY", values);
        translateAnimation.setDuration(duration);
        translateAnimation.start();
    }

    public static ObjectAnimator rotateInfinite(View view, long duration, float... values) {
        final ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(view, "rotation", values);
        rotateAnimation.setDuration(duration);
        // 99999 restarts make the rotation run for a very long time at ordinary durations. Nothing
        // happens until the caller calls start on the returned animator.
        rotateAnimation.setRepeatCount(99999);
        rotateAnimation.setRepeatMode(ObjectAnimator.RESTART);
        return rotateAnimation;
    }

    public static AnimatorSet translateAndFade(View view, long duration, float fromYValue, float toYValue, float fromAlpha, float toAlpha) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(view, "translationY", fromYValue, toYValue);
        translateYAnimator.setDuration(duration);
        translateYAnimator.start();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);
        alphaAnimator.setDuration(duration);
        alphaAnimator.start();
        set.playTogether(translateYAnimator, alphaAnimator);
        set.start();
        return set;
    }

    public static AnimatorSet scaleAndFade(View view, long duration, float fromScale, float toScale, float fromAlpha, float toAlpha) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale);
        scaleYAnimator.setDuration(duration);
        scaleYAnimator.start();

        // scaleX and scaleY use the same range, so the view scales evenly around its pivot, which
        // is the center by default.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale);
        scaleXAnimator.setDuration(duration);
        scaleXAnimator.start();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha);
        alphaAnimator.setDuration(duration);
        alphaAnimator.start();
        set.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        set.start();
        return set;
    }
}
