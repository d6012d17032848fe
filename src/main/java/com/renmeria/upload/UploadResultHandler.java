/*
 * Base class for upload callbacks. Subclasses override the empty onComplete and receive the key,
 * response info and JSON only for uploads the SDK marks OK.
 */
package com.renmeria.upload;

import com.renmeria.util.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

/**
 * Completion handler that forwards isOK() results to onComplete and only logs the rest.
 */
public class UploadResultHandler implements UpCompletionHandler {

    @Override
    public void complete(String key, ResponseInfo respInfo, JSONObject jsonData) {
        if (respInfo.isOK()) {
            onComplete(key, respInfo, jsonData);
        } else {
            // The failure log joins the key, response info and JSON body with CRLF separators.
            Logger.logQiniu(key + ",\r\n " + respInfo + ",\r\n " + jsonData);
        }
    }

    /**
     * Empty by default, so a bare instance does nothing on success.
     */
    public void onComplete(String key, ResponseInfo respInfo, JSONObject jsonData) {
    }
}
