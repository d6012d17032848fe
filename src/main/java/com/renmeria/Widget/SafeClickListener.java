/*
 * Disables itself on each accepted click and posts a runnable that turns it back on, so clicks
 * that arrive before that runnable runs on the main looper never reach onSafeClick.
 */
package com.renmeria.Widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 防止重复点击：一次点击后，在主线程处理完当前消息之前的点击都被忽略（与ButterKnife的DebouncingOnClickListener相同）
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean enabled = true;
    private final Runnable enableAgain = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    @Override
    public void onClick(View v) {
        if (enabled) {
            enabled = false;
            // The flag is disabled and re-enable is posted before onSafeClick runs, so a click
            // that the callback itself triggers is also dropped.
            mainHandler.post(enableAgain);
            onSafeClick(v);
        }
    }

    public abstract void onSafeClick(View v);
}
