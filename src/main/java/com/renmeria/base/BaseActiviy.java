package com.renmeria.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.network.Api;
import com.umeng.analytics.MobclickAgent;

/**
 * 基础Activity
 */
public class BaseActiviy extends Activity {

    public Activity currentActivity;
    public String requestTag = "REQUEST_TAG_WHOLE";
    private boolean eventBusRegistered = false;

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
     * 注册EventBus，onDestroy时解注册
     */
    public void registerEventBus() {
        if (!eventBusRegistered) {
            eventBusRegistered = true;
            EventBusHelper.register(this);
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
        // 取消本页面的请求
        if (!"REQUEST_TAG_WHOLE".equals(getRequestTag())) {
            Api.cancelRequests(getRequestTag());
        }
        if (eventBusRegistered) {
            eventBusRegistered = false;
            EventBusHelper.unregister(this);
        }
    }
}
