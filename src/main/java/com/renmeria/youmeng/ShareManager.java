/*
 * Runs Umeng social authorization for a platform and passes the returned uid and access token to
 * the backend, either to log in or to bind the platform to the current account. The outcome is
 * reported through saved login data, a navigation to account binding, or EventBus events. The host
 * activity's onActivityResult must forward to handleActivityResult so the SDK can complete the
 * authorization it started. The static trackEvent methods only write the event to the log.
 */
package com.renmeria.youmeng;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.BindThridPlatformFailEvent;
import com.renmeria.eventbus.event.UpdateUserInfoEvent;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.NetworkErrorListener;
import com.renmeria.util.IntentNavigator;
import com.renmeria.util.Logger;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Third-party sign-in (WeChat through Umeng social) and event tracking. Sign-in logs the WeChat
 * account in through the backend and saves it as a phone login is saved; an account without a
 * phone is offered the phone binding once. Binding adds WeChat to the logged-in account. Events
 * are written to the log.
 */
public class ShareManager {
    /**
     * The host activity is used both for the SDK calls and for the bind-account navigation.
     */
    private final Activity activity;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void authorize(SHARE_MEDIA platform) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, final Map<String, String> data) {
                // uid, accessToken, name and avatar are read from the SDK's result map; a missing
                // key is passed on as null.
                Api.loginByWechat(data.get("uid"), data.get("accessToken"), data.get("name"), data.get("avatar"), "",
                        new ApiResponseListener() {
                            @Override
                            public void onSuccess(JSONObject json) {
                                super.onSuccess(json);
                                // The conditions are evaluated left to right and stop at the first
                                // false. So the phone number is checked only after the login was
                                // saved, and addWeixinLogin is called only for an account without
                                // a phone.
                                if (PermissionUtils.saveLoginInfo("Account_WeiXin", json)
                                        && StringUtils.isEmpty(SharedPrefsHelper.getUserInfo().getTelephone())
                                        && SharedPrefsHelper.addWeixinLogin(data.get("uid"))) {
                                    IntentNavigator.startBindAccount(activity, false);
                                }
                            }
                        }, null);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // Cancelling sign-in only logs; no request is sent and no event is posted.
                Logger.logWeixin("authorize " + platform + " cancelled");
            }
        });
    }

    /**
     * A failed or cancelled binding posts BindThridPlatformFailEvent, so subscribers
     * (AccountSettingActivity) undo the switch; a made one, UpdateUserInfoEvent.
     */
    public void bindPlatform(SHARE_MEDIA platform) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, Map<String, String> data) {
                // platform.toString() names the platform for the backend; binding sends only the
                // uid and the token, not the name or the avatar.
                Api.bindPlatform(platform.toString(), data.get("uid"), data.get("accessToken"), "", new ApiResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        super.onSuccess(json);
                        EventBusHelper.post(new UpdateUserInfoEvent());
                    }

                    @Override
                    public void onFailure(JSONObject json) {
                        super.onFailure(json);
                        // A server rejection here, a network error and a user cancel all post the
                        // same event, so subscribers need not tell them apart.
                        EventBusHelper.post(new BindThridPlatformFailEvent());
                    }
                }, new NetworkErrorListener() {
                    @Override
                    public void onApiError(VolleyError error) {
                        super.onApiError(error);
                        EventBusHelper.post(new BindThridPlatformFailEvent());
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                EventBusHelper.post(new BindThridPlatformFailEvent());
            }
        });
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result of the authorization screen to the SDK call that authorize or
        // bindPlatform started.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    public static void trackEvent(String eventId) {
        Logger.logUmeng("event " + eventId);
    }

    /**
     * keyValues are key, value pairs, e.g. trackEvent(id, "streamId", "12", "type", "1").
     */
    public static void trackEvent(String eventId, String... keyValues) {
        // LinkedHashMap keeps the pairs in argument order in the log line. A repeated key keeps
        // its first position but takes its last value.
        Map<String, String> map = new LinkedHashMap<String, String>();
        // The loop steps in pairs, and i + 1 < length drops a trailing key that has no value, e.g.
        // ("a", "1", "b") logs {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        Logger.logUmeng("event " + eventId + " " + map);
    }
}
