package com.renmeria.youmeng;

import android.content.Context;

import com.renmeria.application.MyMusicHomeApp;
import com.renmeria.network.Api;
import com.renmeria.util.SharedPrefsHelper;
import com.umeng.message.PushAgent;

/**
 * Push (Umeng push). At start-up the device registers and its token is kept under
 * SharedPrefsHelper.TOKEN_KEY, which login uploads; it is uploaded at once when someone is logged
 * in. Push is paused while a page is visible.
 */
public class PushManager {

    public static void register(Context context) {
        PushAgent.getInstance(context).register(new PushAgent.RegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SharedPrefsHelper.saveObject(SharedPrefsHelper.TOKEN_KEY, deviceToken);
                Api.uploadDeviceToken(deviceToken, "");
            }
        });
    }

    public static void pausePush() {
        PushAgent.getInstance(MyMusicHomeApp.getInstance()).disable();
    }

    public static void resumePush() {
        PushAgent.getInstance(MyMusicHomeApp.getInstance()).enable();
    }
}
