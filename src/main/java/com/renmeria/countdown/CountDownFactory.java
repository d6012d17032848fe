/*
 * Builds Android CountDownTimers that drive a "resend" TextView. While the timer counts down, the
 * view is grey, cannot be clicked and shows the whole seconds left. When it finishes, the view
 * returns to the accent colour and becomes clickable again. The factory is a lazily created
 * singleton. createCountDown only constructs the timer, so the caller must still call start() on
 * it.
 */
package com.renmeria.countdown;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.TimeCountCancelEvent;

public class CountDownFactory {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile CountDownFactory instance;

    private CountDownFactory() {
    }


    public static CountDownFactory getInstance() {
        if (instance == null) {
            synchronized (CountDownFactory.class) {
                if (instance == null) {
                    instance = new CountDownFactory();
                }
            }
        }

        return instance;
    }

    /**
     * 创建一个倒计时
     */
    public ResendCountDownTimer createCountDown(long millisInFuture, long countDownInterval, TextView textView) {

        ResendCountDownTimer timeCount = new ResendCountDownTimer(millisInFuture, countDownInterval, textView);

        return timeCount;
    }

    /**
     * Inner (non-static) class, so each timer also keeps a reference to the factory singleton. The
     * TextView it updates is fixed at construction.
     */
    public class ResendCountDownTimer extends CountDownTimer {
        private TextView textView;

        public ResendCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
        }

        @Override
        public void onFinish() {
            textView.setTextColor(Color.parseColor("#fbc846"));
            textView.setText("重新获取");
            textView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            textView.setClickable(false);
            textView.setTextColor(Color.parseColor("#adb1b7"));
            // Integer division truncates, e.g. 59500 ms left shows 59 and 999 ms shows 0.
            textView.setText(millisUntilFinished / 1000 + "秒后重新获取");

        }

        /**
         * The event is posted before the timer stops. cancel() suppresses onFinish, so the
         * TextView keeps whatever colour, text and clickability the last tick set.
         */
        public void cancelAndPostEvent() {
            EventBusHelper.post(new TimeCountCancelEvent());
            this.cancel();
        }
    }
}
