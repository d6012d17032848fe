// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent: session and sign-in tracking, no-ops here.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String provider, String userId) {
    }
}
