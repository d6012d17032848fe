/*
 * Base activity that locks portrait, reports resume and pause to MobclickAgent, and on destroy
 * cancels requests carrying its requestTag and leaves EventBus. register and release are package
 * statics shared with BaseFragment and BaseFragmentActiviy, so all three follow the same rules.
 */
package com.renmeria.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.network.Api;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 基础Activity
 */
public class BaseActiviy extends Activity {

    public Activity currentActivity;
    /**
     * release never cancels the default REQUEST_TAG_WHOLE, so a page must set its own tag to have
     * its requests cancelled on destroy.
     */
    public String requestTag = "REQUEST_TAG_WHOLE";

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        currentActivity = this;
    }

    /**
     * 注册EventBus，onDestroy时解注册；重复调用只注册一次
     */
    public void registerEventBus() {
        register(this);
    }

    static void register(Object page) {
        // The isRegistered check is needed because EventBus throws when a subscriber that is
        // already registered registers again.
        if (!EventBus.getDefault().isRegistered(page)) {
            EventBusHelper.register(page);
        }
    }

    /**
     * 页面销毁时取消本页面的请求，并解注册EventBus (BaseFragmentActiviy、BaseFragment 同样调用)
     */
    static void release(Object page, String requestTag) {
        // Only a page-specific tag is cancelled; the shared default would hit every page that kept
        // it.
        if (!"REQUEST_TAG_WHOLE".equals(requestTag)) {
            Api.cancelRequests(requestTag);
        }
        if (EventBus.getDefault().isRegistered(page)) {
            EventBusHelper.unregister(page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release(this, getRequestTag());
    }
}
