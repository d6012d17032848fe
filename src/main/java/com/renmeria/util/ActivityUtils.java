/*
 * Answers whether an Activity can still be used, returning true only when it is non-null and not
 * finishing.
 */
package com.renmeria.util;

import android.app.Activity;

public class ActivityUtils {

    public static boolean isActivityAlive(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            return true;
        }
        return false;
    }
}
