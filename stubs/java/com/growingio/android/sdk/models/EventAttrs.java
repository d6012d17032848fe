// Stand-in for GrowingIO's com.growingio.android.sdk.models.EventAttrs: the attribute set of an event config,
// kept as its JSON object.
package com.growingio.android.sdk.models;

import org.json.JSONException;
import org.json.JSONObject;

public class EventAttrs {
    private final JSONObject json;

    private EventAttrs(JSONObject json) {
        this.json = json;
    }

    public static EventAttrs fromJson(JSONObject json) throws JSONException {
        return new EventAttrs(new JSONObject(json.toString()));
    }

    public EventAttrs copy() {
        try {
            return fromJson(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject(json.toString());
    }
}
