/*
 * Shows a round skip button whose ring shrinks as a CountDownTimer runs down. startCountDown sets
 * the total and remaining time. Each 100 ms tick stores the remaining time, redraws and notifies
 * the listener. At the end the ring empties and onFinish is passed on unless setSkipped(true) was
 * called. onDraw sizes the ring from the ratio of remaining to total time.
 */
package com.renmeria.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

/**
 * 广告倒计时：圆圈中显示“跳过”，外圈随剩余时间减少，时间到回调 onFinish
 */
public class CountDownView extends View {

    public interface CountDownListener {
        void onTick();

        void onFinish();
    }

    /**
     * Tick interval in milliseconds handed to CountDownTimer.
     */
    private static final long TICK_MILLIS = 100;

    private CountDownListener countDownListener;
    private CountDownTimer timer;
    private long totalMillis = 0;
    /**
     * Updated on each tick; onDraw divides it by totalMillis to get the ring's sweep.
     */
    private long remainingMillis = 0;
    /**
     * Set once the view was clicked (skip); the countdown then stops without calling onFinish.
     */
    private boolean skipped = false;

    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF ringRect = new RectF();
    private float ringWidth;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ringWidth = 2 * context.getResources().getDisplayMetrics().density;
        bgPaint.setColor(Color.parseColor("#66000000"));
        ringPaint.setColor(Color.parseColor("#45c1ff"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCountDownTimerListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * Cancelling stops further ticks and the finish callback. The skipped flag also blocks the
     * listener's onFinish if the timer's onFinish still runs. Passing false only clears the flag
     * and does not restart anything.
     */
    public void setSkipped(boolean clicked) {
        this.skipped = clicked;
        if (clicked && timer != null) {
            timer.cancel();
        }
    }

    /**
     * @param seconds 倒计时秒数
     */
    public void startCountDown(long seconds) {
        // Cancels any earlier timer so two countdowns never write the same fields.
        if (timer != null) {
            timer.cancel();
        }
        // For example, 5 seconds becomes 5000 ms, and the ring starts full because remaining
        // equals total.
        totalMillis = seconds * 1000;
        remainingMillis = totalMillis;
        // Redraws now so the full ring shows before the first tick arrives.
        invalidate();
        timer = new CountDownTimer(totalMillis, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                invalidate();
                if (countDownListener != null) {
                    countDownListener.onTick();
                }
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                invalidate();
                if (!skipped && countDownListener != null) {
                    countDownListener.onFinish();
                }
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer once the view leaves the window, so no ticks or finish reach the
        // listener after detaching.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The background circle fits the shorter side and is centred in the whole view; padding is
        // not applied.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(cx, cy, radius, bgPaint);
        float half = ringWidth / 2;
        // Inset by half the ring width so the stroke lies inside the background circle.
        ringRect.set(cx - radius + half, cy - radius + half, cx + radius - half, cy + radius - half);
        // The zero check covers drawing before any countdown starts. Otherwise, 2500 of 5000 ms
        // left gives a 180-degree sweep clockwise from twelve o'clock.
        float sweep = totalMillis == 0 ? 0 : 360f * remainingMillis / totalMillis;
        canvas.drawArc(ringRect, -90, sweep, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText("跳过", cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
