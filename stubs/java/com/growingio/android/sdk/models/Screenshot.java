// Stand-in for GrowingIO's com.growingio.android.sdk.models.Screenshot: an event config's screenshot, kept as its JSON.
package com.growingio.android.sdk.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Screenshot {
    private final JSONObject json;

    private Screenshot(JSONObject json) {
        this.json = json;
    }

    public static Screenshot fromJson(JSONObject json) throws JSONException {
        return new Screenshot(new JSONObject(json.toString()));
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject(json.toString());
    }
}
