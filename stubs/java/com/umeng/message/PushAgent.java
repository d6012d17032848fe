// Stand-in for Umeng push's com.umeng.message.PushAgent: the calls the app's PushManager makes. Registration hands
// the device a token (made once, then kept in this stand-in's own preferences) on the main thread. No push message
// ever arrives, so there is nothing for disable() (pause) and enable() (resume) to hold back or let through.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
    public interface RegisterCallback {
        void onSuccess(String deviceToken);
    }

    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("push_agent", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void register(final RegisterCallback callback) {
        if (!prefs.contains("deviceToken")) {
            prefs.edit().putString("deviceToken", UUID.randomUUID().toString().replace("-", "")).commit();
        }
        final String token = prefs.getString("deviceToken", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public void disable() {
    }

    public void enable() {
    }
}
