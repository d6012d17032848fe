/*
 * Volley error listener base class. It shows a no-network toast at most once per 3-second window,
 * always logs the error, and then calls onApiError, which subclasses override. The window flag is
 * static, so all instances share it.
 */
package com.renmeria.network;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renmeria.R;
import com.renmeria.util.Logger;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.ToastUtils;

public class NetworkErrorListener implements Response.ErrorListener {

    /**
     * Static and not synchronized; it is read and written on the thread that delivers errors and
     * on the Handler's thread.
     */
    public static boolean errorToastShowing = false;//避免网络错误多次重复提示

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (!errorToastShowing) {
            errorToastShowing = true;
            ToastUtils.showShort(ResourceHelper.getStringRes(R.string.at_present_there_is_no_network_please_chec_whether_the_network_connection));
            // new Handler() binds to the calling thread's Looper, so this must run on a Looper
            // thread, as Volley's default main-thread delivery does. The flag is reset 3000 ms
            // later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    errorToastShowing = false;
                }
            }, 3000);
        }
        // Logging and onApiError run for every error, even when the toast is suppressed.
        Logger.logApi("ApiErrorListener   onErrorResponse   volleyError= " + volleyError.toString());
        onApiError(volleyError);
    }

    public void onApiError(VolleyError volleyError) {
        //需要回调 到错误的页面
    }
}
