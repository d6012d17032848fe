/*
 * Fragment counterpart of BaseActiviy that reuses its register and release, so in onDestroy its
 * tagged requests are cancelled and it leaves EventBus; it does not lock orientation or report
 * analytics.
 */
package com.renmeria.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * 基础Fragment
 */
public class BaseFragment extends Fragment {

    public String requestTag = "REQUEST_TAG_WHOLE";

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
        BaseActiviy.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseActiviy.release(this, getRequestTag());
    }
}
