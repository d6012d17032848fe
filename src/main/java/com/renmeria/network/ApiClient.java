/*
 * Owns the app's single Volley request queue and turns the calls made by Api into Volley requests.
 * dispatch converts RequestParams to a map and branches on the HTTP method. GET and DELETE put the
 * fields into an encoded query string, POST passes them to a form request, and sendJson sends a
 * ready JSON body. Each request gets the common headers from buildCommonParams, a fallback tag
 * when none is given, and a retry policy before it is queued. The GET, POST and DELETE paths also
 * supply an empty error listener when none is passed, and cancelAll removes queued requests by
 * tag.
 */
package com.renmeria.network;

import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.renmeria.application.MyMusicHomeApp;
import com.renmeria.util.DeviceUtils;
import com.renmeria.util.Logger;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.SharedPrefsHelper;
import com.renmeria.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton created eagerly when the class loads, so MyMusicHomeApp.getInstance() must already be
 * usable at that moment.
 */
public class ApiClient {

    /**
     * Version, platform and device id are read once at class load and reused in every header set
     * and log line.
     */
    private static String sAppVersion = "" + DeviceUtils.getVersionCode();

    private static String sPlatform = "android"; // 平台

    private static String sDeviceId = DeviceUtils.getDeviceId();

    private static ApiClient sInstance = new ApiClient();

    private ImageLoader imageLoader;

    public static ApiClient getInstance() {
        return sInstance;
    }

    private RequestQueue requestQueue;

    private ApiClient() {
        // One queue serves the whole app, and every request and every cancelAll goes through it.
        requestQueue = Volley.newRequestQueue(MyMusicHomeApp.getInstance());
    }

    private void enqueue(Request<?> request) {
        // Queues without caching; the POST, DELETE and JSON paths come through here.
        enqueueWithFlag(request, false);
    }

    private void enqueueWithFlag(Request<?> request, boolean shouldCache) {
        // First timeout is 5000 ms with 2 retries and backoff multiplier 1. Volley adds timeout ×
        // multiplier after each failure, so the three attempts time out at 5 s, 10 s and 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1f));
        request.setShouldCache(shouldCache);
        requestQueue.add(request);
    }

    public void cancelAll(String tag) {
        // An empty tag returns at once. Requests queued with an empty tag carry
        // "REQUEST_TAG_WHOLE" and are cancelled by passing that string.
        if (StringUtils.isEmpty(tag)) {
            Logger.logApi("BaseApi cancel  apiTag为空");
            return;
        }
        Logger.logApi("取消所有 Tag =" + tag + "的请求");
        requestQueue.cancelAll(tag);
    }

    /**
     * The true cache flag matters only when the method is GET.
     */
    public void sendRequest(int method, String url, RequestParams params, String tag, ApiResponseListener listener) {
        dispatch(method, url, params, tag, true, listener, null);
    }

    public void sendRequestWithFlag(int method, String url, RequestParams params, String tag, boolean shouldCache, ApiResponseListener listener) {
        dispatch(method, url, params, tag, shouldCache, listener, null);
    }

    /**
     * wholeUrl goes through dispatch like any other URL, so GET and DELETE fields are still
     * appended to it.
     */
    public void sendRequestWithError(int method, String wholeUrl, RequestParams params, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        dispatch(method, wholeUrl, params, tag, false, listener, errorListener);
    }


    public void dispatch(int method, String url, RequestParams params, String tag, boolean shouldCache, ApiResponseListener listener, NetworkErrorListener errorListener) {
        Map<String, String> map = new HashMap<String, String>();
        // A null params object leaves the empty map, which appendQuery returns untouched.
        if (params != null) {
            map = params.toMap();
        }
        // Only the GET branch hands shouldCache on. A method other than GET, POST or DELETE
        // matches no branch, and nothing is sent.
        if (method == Request.Method.GET) {
            url = appendQuery(url, map, true);
            sendGet(url, tag, shouldCache, listener, errorListener);
        } else if (Request.Method.POST == method) {
            sendPost(url, map, tag, listener, errorListener);
        } else if (Request.Method.DELETE == method) {
            url = appendQuery(url, map, true);
            sendDelete(url, tag, listener, errorListener);
        }
    }

    /**
     * Sends the given JSONObject as the body using Volley's own JsonObjectRequest, adding JSON
     * Accept and Content-Type headers on top of the common ones. The tag fallback is chosen before
     * the URL check, and the request is queued without caching.
     */
    public void sendJson(int method, String url, JSONObject jsonObject, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        String apiTag = tag;
        if (StringUtils.isEmpty(tag)) {
            apiTag = "REQUEST_TAG_WHOLE";
        }

        if (StringUtils.isEmpty(url)) {
            Logger.logApi("URL 为空");
            return;
        }
        Logger.logApi("      v=" + sAppVersion + "      os=" + sPlatform + "   Post  sendJsonObjectRequest      jsonObject=" + jsonObject);
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(method, url, jsonObject, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> map = buildCommonParams();
                map.put("Accept", "application/json");
                map.put("Content-Type", "application/json; charset=UTF-8");
                return map;
            }
        };
        request.setTag((Object) apiTag);
        enqueue(request);
    }

    /**
     * Rebuilt on every getHeaders call, so the headers reflect login state and stored ids when
     * Volley sends the request, not when it was queued. v, os, basicVer and mid are always set,
     * while sessionId and uid are set only while logged in.
     */
    private HashMap<String, String> buildCommonParams() {
        String sessionId = SharedPrefsHelper.getSessionId();
        String user = SharedPrefsHelper.getCurrentAccountId();
        String version = SharedPrefsHelper.getConfigVersion();

        HashMap<String, String> map = new HashMap<String, String>();

        map.put("v", sAppVersion);
        map.put("os", sPlatform);
        map.put("basicVer", version); // 配置信息
        map.put("mid", sDeviceId);
        if (PermissionUtils.isLoggedIn()) {
            map.put("sessionId", sessionId); // 会话ID
            map.put("uid", user); // 用户ID
        }
        return map;
    }

    public void sendPost(String url, Map<String, String> map, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        if (StringUtils.isEmpty(url)) {
            Logger.logApi("URL 为空");
            return;
        }
        String apiTag = tag;
        if (StringUtils.isEmpty(tag)) {
            apiTag = "REQUEST_TAG_WHOLE";
        }

        // An empty anonymous listener stands in so that the request always has an error listener
        // to call.
        if (null == errorListener) {
            errorListener = new NetworkErrorListener() {
            };
        }
        logRequest("Post", url);
        // Receives the field map directly, unlike the GET and DELETE requests, whose fields
        // already sit in the URL.
        JsonObjectRequest request = new JsonObjectRequest(url, map, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return buildCommonParams();
            }
        };

        request.setTag((Object) apiTag);
        enqueue(request);
    }

    private void logRequest(String methodName, String url) {
        String user = SharedPrefsHelper.getCurrentAccountId();
        String version = SharedPrefsHelper.getConfigVersion();

        Logger.logApi("    uid=" + user + "    basicVer=" + version + "    mid=" + sDeviceId + "    v=" + sAppVersion + "    os=" + sPlatform + "   " + methodName + "  Url=" + url);
    }


    public void sendGetDefault(String url, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        sendGet(url, tag, true, listener, errorListener);
    }

    public void sendGet(String url, String tag, boolean shouldCache, ApiResponseListener listener, NetworkErrorListener errorListener) {
        String sessionId = SharedPrefsHelper.getSessionId();
        String user = SharedPrefsHelper.getCurrentAccountId();
        String version = SharedPrefsHelper.getConfigVersion();
        if (StringUtils.isEmpty(url)) {
            Logger.logApi("URL 为空");
            return;
        }
        String apiTag = tag;
        if (StringUtils.isEmpty(tag)) {
            apiTag = "REQUEST_TAG_WHOLE";
        }

        if (null == errorListener) {
            errorListener = new NetworkErrorListener() {
            };
        }
        logRequest("Get", url);
        // The body is null because all fields are already in the URL. This is the only path that
        // passes shouldCache to enqueueWithFlag.
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return buildCommonParams();
            }
        };

        request.setTag((Object) apiTag);
        enqueueWithFlag(request, shouldCache);
    }

    public void sendDelete(String url, String tag, ApiResponseListener listener, NetworkErrorListener errorListener) {
        if (StringUtils.isEmpty(url)) {
            Logger.logApi("URL 为空");
            return;
        }
        String apiTag = tag;
        if (StringUtils.isEmpty(tag)) {
            apiTag = "REQUEST_TAG_WHOLE";
        }

        if (null == errorListener) {
            errorListener = new NetworkErrorListener() {
            };
        }

        logRequest("DELETE", url);

        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(Request.Method.DELETE, url, null, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return buildCommonParams();
            }
        };


        request.setTag((Object) apiTag);
        enqueue(request);
    }

    /**
     * Appends each entry as key=value, with "?" before the first and "&" before the rest, in the
     * map's iteration order. Only values are encoded, so with a visited before d, "u" and {a: "b
     * c", d: "e"} give "u?a=b+c&d=e". A URL that already holds "?" still gets another.
     */
    private String appendQuery(String url, Map<String, String> map, boolean utf8encode) {
        if (map == null || map.size() == 0) {
            return url;
        }

        boolean isFirst = true;
        for (String key : map.keySet()) {
            if (isFirst) {
                url += "?";
                isFirst = false;
            } else {
                url += "&";
            }
            String value = map.get(key);
            if (utf8encode) {
                try {
                    value = URLEncoder.encode(value, "utf-8");
                    Logger.logApi(map.get(key) + "-- utf-8 -- " + value);
                } catch (UnsupportedEncodingException e) {
                    Logger.logApi("BaseApi      sendJsonObjectRequestGet  url=URLEncoder.encode(url,\"utf-8\");  异常");
                    e.printStackTrace();
                }
            }
            url += key + "=" + value;
        }
        return url;
    }

}
