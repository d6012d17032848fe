/*
 * Fluent builder for a string-to-string parameter map. create supplies the backing HashMap, add
 * and addJson store values as text, and toMap hands out the map itself.
 */
package com.renmeria.network;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    private Map<String, String> params;

    private RequestParams() {
    }

    public static RequestParams create() {
        RequestParams params = new RequestParams();
        params.params = new HashMap<>();
        return params;
    }

    public RequestParams add(String k, Object v) {
        // String.valueOf turns a null value into the text "null". A repeated key overwrites the
        // earlier value.
        params.put(k, String.valueOf(v));
        return this;
    }

    public RequestParams addJson(String k, Object v) {
        Gson gson = new Gson();
        String json = gson.toJson(v);
        params.put(k, json);
        return this;
    }

    public String get(String k) {
        String v = params.get(k);
        // Missing keys read as an empty string instead of null.
        if (v == null) v = "";
        return v;
    }

    public Map<String, String> toMap() {
        return params;
    }
}
