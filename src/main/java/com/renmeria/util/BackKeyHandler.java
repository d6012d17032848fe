/*
 * Turns the back key into a press-twice-to-exit gesture. The first press shows a toast and records
 * the time. A second press within 1500 ms finishes the activity, but only if it is still alive.
 */
package com.renmeria.util;

import android.app.Activity;
import android.view.KeyEvent;

import com.renmeria.R;

/**
 * 处理按物理键“返回键”
 */
public class BackKeyHandler {

    /**
     * Static, so the timestamp is shared by every activity that calls this. A press in one screen
     * counts toward the window in another.
     */
    private static long lastBackPressTime = 0;

    public static void handleBackKey(Activity activity, int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // Example: a press at t=1000 and another at t=2200 differ by 1200 ms, so the activity
            // finishes. With a third press at t=3800, the gap is over 1500 ms, so only the toast
            // shows again.
            if ((currentTime - lastBackPressTime) > 1500) {
                ToastUtils.showToast(R.string.click_again_quit);
                lastBackPressTime = currentTime;
            } else if(ActivityUtils.isActivityAlive(activity)){
                activity.finish();
            }
        }
    }


}
