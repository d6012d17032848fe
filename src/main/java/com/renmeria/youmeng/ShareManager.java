package com.renmeria.youmeng;

import android.app.Activity;
import android.content.Intent;

import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.eventbus.event.BindThridPlatformFailEvent;
import com.renmeria.util.Logger;
import com.renmeria.util.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Third-party sign-in and event tracking. The sign-in service (WeChat through Umeng social) is not
 * available in this build: authorization and binding report that and never log anyone in.
 * Events are written to the log.
 */
public class ShareManager {
    private final Activity activity;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void authorize(SHARE_MEDIA platform) {
        Logger.logWeixin("authorize " + platform + ": 第三方登录不可用");
        ToastUtils.showShort(activity, "微信登录暂不可用");
    }

    /**
     * The binding can't be made, so subscribers (AccountSettingActivity) undo the switch.
     */
    public void bindPlatform(SHARE_MEDIA platform) {
        Logger.logWeixin("bindPlatform " + platform + ": 第三方绑定不可用");
        ToastUtils.showShort(activity, "微信绑定暂不可用");
        EventBusHelper.post(new BindThridPlatformFailEvent());
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onEvent(String eventId) {
        Logger.logUmeng("event " + eventId);
    }

    /**
     * keyValues are key, value pairs, e.g. trackEvent(id, "streamId", "12", "type", "1").
     */
    public static void trackEvent(String eventId, String... keyValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        Logger.logUmeng("event " + eventId + " " + map);
    }
}
