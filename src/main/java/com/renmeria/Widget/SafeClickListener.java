package com.renmeria.Widget;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速重复点击：两次点击间隔小于 MIN_CLICK_DELAY 毫秒时忽略后一次
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY = 500;
    private long lastClickTime = -MIN_CLICK_DELAY;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
