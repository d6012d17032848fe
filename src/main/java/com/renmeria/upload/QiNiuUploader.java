/*
 * Wraps the Qiniu UploadManager in a lazily created singleton and gathers the steps around an
 * upload. It fetches upload tokens through Api, parses them into QiNiuToken lists, picks one by
 * type, and hands a file path, key and token to the manager. The manager is built once in the
 * private constructor with fixed chunking and timeouts, and its zone comes from uploadZone.
 * Results arrive asynchronously through the UpCompletionHandler passed to each upload call.
 */
package com.renmeria.upload;

import com.renmeria.model.QiNiuTokenModel;
import com.renmeria.model.QiNiuTokenModel.QiNiuToken;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.NetworkErrorListener;
import com.renmeria.util.FileUtils;
import com.renmeria.util.ToastUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QiNiuUploader {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile QiNiuUploader instance;
    private UploadManager uploadManager;

    private QiNiuUploader() {
        initUploadManager();
    }

    public static QiNiuUploader getInstance() {
        // The unsynchronized first check skips the lock once the instance exists. The second check
        // inside the lock stops two racing threads from each building a manager.
        if (instance == null) {
            synchronized (QiNiuUploader.class) {
                if (instance == null) {
                    instance = new QiNiuUploader();
                }
            }
        }
        return instance;
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }

    private void initUploadManager() {
        // Sizes are in bytes: files above the 512 KiB put threshold go up in 256 KiB chunks. Both
        // timeouts are in seconds.
        Configuration configuration = new Configuration.Builder()
                .chunkSize(256 * 1024)
                .putThreshhold(512 * 1024)
                .connectTimeout(10)
                .responseTimeout(60)
                .zone(uploadZone())
                .build();
        uploadManager = new UploadManager(configuration);
    }

    /**
     * With the system property renmeria.api set (a local stand-in server), uploads go to that
     * host and the SDK's statistics upload is off. Otherwise null keeps the SDK's own zone.
     */
    private static Zone uploadZone() {
        String api = System.getProperty("renmeria.api");
        if (api == null || api.isEmpty()) {
            return null;
        }
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        return new FixedZone(new String[]{api.substring(api.indexOf("//") + 2)});
    }

    public void fetchImageTokens(String count, String tag, ApiResponseListener success, NetworkErrorListener error) {
        Api.createUploadTokens(Api.TYPE_ONE, count, tag, success, error);
    }

    public void fetchImageTokens(String count, String tag, ApiResponseListener success) {
        // Same as the four-argument overload, but with a null error listener.
        Api.createUploadTokens(Api.TYPE_ONE, count, tag, success, null);
    }

    /**
     * The two fetchAudioTokens overloads call different Api methods; they are not the same call with an
     * optional listener.
     */
    public static void postBindingCodeTypeTwo(String tag, ApiResponseListener success) {
        Api.postBindingCode("2", "2", tag, success);
    }

    public static void fetchAudioTokens(String tag, ApiResponseListener success, NetworkErrorListener error) {
        Api.createUploadTokens("2", "2", tag, success, error);
    }

    public static void fetchVideoTokens(String tag, ApiResponseListener success, NetworkErrorListener error) {
        Api.createUploadTokens("3", "2", tag, success, error);
    }

    public List<QiNiuToken> parseTokens(JSONObject object) {
        QiNiuTokenModel qiNiuTokenModel = QiNiuTokenModel.pareseObject(object, QiNiuTokenModel.class);
        if (qiNiuTokenModel != null) {
            // A null model gives a fresh empty list; otherwise the model's own result list is
            // returned as is.
            return qiNiuTokenModel.getResult();
        }
        return new ArrayList<QiNiuToken>();
    }

    public QiNiuToken findTokenByType(List<QiNiuToken> list, int type) {
        QiNiuToken qiNiuToken = null;
        // The whole list is scanned and a later match overwrites an earlier one, so the last token
        // of that type wins. The method returns null when none matches, and a null list throws.
        for (QiNiuToken token : list) {
            if (token.getType() == type) {
                qiNiuToken = token;
            }
        }
        return qiNiuToken;
    }

    public void upload(String path, String key, String token, UpCompletionHandler upCompletionHandler, UpProgressHandler upProgressHandler) {
        // A missing file shows a toast and returns without calling upCompletionHandler, so a
        // caller waiting on it gets no result.
        if (!FileUtils.isFileExists(path)) {
            ToastUtils.show("上传文件不存在");
            return;
        }
        // The options carry no extra params and no MIME type, and turn CRC checking off. They pass
        // the given progress handler and no cancellation signal.
        uploadManager.put(path, key, token, upCompletionHandler,
                new UploadOptions(null, null, false, upProgressHandler, null));
    }

    public void upload(String path, String key, String token, UpCompletionHandler upCompletionHandler,
                       UpProgressHandler upProgressHandler, UpCancellationSignal cancellationSignal) {
        if (!FileUtils.isFileExists(path)) {
            ToastUtils.show("上传文件不存在");
            return;
        }
        // Same as the overload above, but with the caller's cancellation signal, which the SDK
        // checks to abort the transfer.
        uploadManager.put(path, key, token, upCompletionHandler,
                new UploadOptions(null, null, false, upProgressHandler, cancellationSignal));
    }

    public void uploadWithoutProgress(String path, String key, String token, UpCompletionHandler upCompletionHandler) {
        // Unlike the upload overloads, there is no file-existence check, and null options leave
        // the SDK defaults in place. uploadAsync below has the same body.
        uploadManager.put(path, key, token, upCompletionHandler, null);
    }

    public void uploadAsync(String file, String key, String token, UpCompletionHandler upCompletionHandler) {
        uploadManager.put(file, key, token, upCompletionHandler, null);
    }
}
