/*
 * FragmentActivity version of BaseActiviy with the same portrait lock, MobclickAgent calls and
 * release on destroy, but without registerEventBus; release still unregisters it if something else
 * registered it.
 */
package com.renmeria.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 可放Fragment的基础Activity
 */
public class BaseFragmentActiviy extends FragmentActivity {

    public Activity currentActivity;
    /**
     * With this default tag release cancels nothing; set a page tag to have this page's requests
     * cancelled on destroy.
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
        BaseActiviy.release(this, getRequestTag());
    }
}
