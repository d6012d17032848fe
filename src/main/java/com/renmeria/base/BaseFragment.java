package com.renmeria.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.renmeria.eventbus.EventBusHelper;
import com.renmeria.network.Api;

/**
 * 基础Fragment
 */
public class BaseFragment extends Fragment {

    public String requestTag = "REQUEST_TAG_WHOLE";
    private boolean eventBusRegistered = false;

    public String getRequestTag() {
        return requestTag;
    }

    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public Activity getCurrentActivity() {
        return getActivity();
    }

    /**
     * 注册EventBus，onDestroy时解注册；view重建时重复调用只注册一次
     */
    public void registerEventBus() {
        if (!eventBusRegistered) {
            eventBusRegistered = true;
            EventBusHelper.register(this);
        }
    }

    @Override
    public void onDestroy() {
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
