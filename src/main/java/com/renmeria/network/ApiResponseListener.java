/*
 * Volley listener base class. Each response is logged, then dropped if it repeats the previous
 * response within a second. Otherwise it is parsed into BaseModel and routed to onSuccess, or to
 * onFailure after a toast with a message looked up by response code. Subclasses override onSuccess
 * and onFailure. The duplicate check keeps state per instance, so it compares only responses
 * delivered to the same listener object.
 */
package com.renmeria.network;

import com.android.volley.Response;
import com.renmeria.R;
import com.renmeria.model.BaseModel;
import com.renmeria.util.Logger;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;
import com.renmeria.util.ToastUtils;

import org.json.JSONObject;

public class ApiResponseListener implements Response.Listener {

    //    避免重复提交,记录上次返回的结果和时间
    private long lastResponseTime = 0;
    private JSONObject lastResponse = null;

    @Override
    public void onResponse(Object response) {
        // Cast assumes every response is a JSONObject; any other type throws ClassCastException.
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject jsonObject) {
        Logger.logApi("ApiResponseListener    onResponse     jsonObject=" + jsonObject);
        if (isDuplicateResponse(jsonObject))
            return;

        BaseModel base = BaseModel.pareseObject(jsonObject, BaseModel.class);
        if (base.isSuccess()) {
            onSuccess(jsonObject);
        } else {
            // The message is looked up by response code. An empty result falls back to the generic
            // "try again later" string.
            String statusText = SharedPrefsHelper.getRspMessage(base.getRspcode());
            if(StringUtils.isEmpty(statusText)){
                ToastUtils.showToast(ResourceHelper.getStringRes(R.string.awesome_network_please_try_again_later));
            }else {
                ToastUtils.showToast(statusText);
            }
            // Code "40101" shows a second toast with the login-expired string and clears stored
            // user data, both before onFailure runs.
            if("40101".equals(base.getRspcode())){
                ToastUtils.showToast(R.string.login_expired_please_login_again);
                PermissionUtils.clearUserData();
            }
            onFailure(jsonObject);
        }
    }

    /**
     * Only the first response, or the first after a detected duplicate, is recorded. For example:
     * response A is stored; an identical A 500 ms later returns true and clears the record; a
     * third identical A is then stored as new. A different response, or one arriving 1000 ms or
     * more later, returns false without replacing the stored one.
     */
    private boolean isDuplicateResponse(JSONObject response) {
        if (lastResponse == null) {
            lastResponseTime = System.currentTimeMillis();
            lastResponse = response;
            return false;
        }

        long diff = System.currentTimeMillis() - lastResponseTime;
//        需要时间间隔 1s, 控制短时间内的重复返回
        if (diff < 1000 && lastResponse.toString().equals(response.toString())) {
            // Clearing the record means a duplicate is suppressed only once per stored response.
            lastResponseTime = 0;
            lastResponse = null;
            return true;
        } else {
            return false;
        }
    }

    public void onSuccess(JSONObject jsonObject) {

    }

    public void onFailure(JSONObject jsonObject) {
        //需要回调 到错误的页面

    }
}
