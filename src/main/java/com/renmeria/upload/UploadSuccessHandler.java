/*
 * Subclass whose onComplete only calls the empty base hook, so it behaves exactly like
 * UploadResultHandler.
 */
package com.renmeria.upload;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public class UploadSuccessHandler extends UploadResultHandler {

    @Override
    public void onComplete(String key, ResponseInfo respInfo, JSONObject jsonData) {
        super.onComplete(key, respInfo, jsonData);
    }
}
