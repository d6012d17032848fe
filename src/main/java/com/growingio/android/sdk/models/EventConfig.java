/*
 * Holds one event definition and converts it between objects and JSON. The JSON constructor reads
 * keys such as "id", "attrs" and "screenshot" in order. toJson writes them back with app and SDK
 * version values added, and copy yields an instance with its own attribute and filter objects.
 */
package com.growingio.android.sdk.models;

import android.text.TextUtils;

import com.growingio.android.sdk.collection.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class EventConfig {
  public String eventId;
  public String platform;
  public String eventType;
  public String source;
  public String eventName;
  String comment;
  public boolean archived;
  public EventAttrs attributes;
  public EventAttrs filter;
  Screenshot screenshot;

  public EventConfig() {
  }

  /**
   * Required keys are read with getString and getJSONObject, so a missing one throws and stops
   * assignment there; if "filter" is absent, filter and screenshot stay null and archived stays
   * false.
   */
  public EventConfig(JSONObject json) {
    try {
      this.eventId = json.getString("id");
      this.eventName = json.getString("name");
      this.eventType = json.getString("eventType");
      this.platform = json.getString("platform");
      this.source = json.optString("source");
      this.attributes = EventAttrs.fromJson(json.getJSONObject("attrs"));
      this.filter = EventAttrs.fromJson(json.getJSONObject("filter"));
      this.screenshot = Screenshot.fromJson(json.getJSONObject("screenshot"));
      // optString yields an empty string for a missing status, so archived is true only for the
      // exact value "archived".
      this.archived = TextUtils.equals(json.optString("status"), "archived");
    } catch (JSONException e) {
    }
  }

  public EventConfig copy() {
    EventConfig copy = new EventConfig();
    copy.eventId = this.eventId;
    copy.platform = this.platform;
    copy.eventType = this.eventType;
    copy.eventName = this.eventName;
    copy.comment = this.comment;
    copy.source = this.source;
    copy.archived = this.archived;
    // The screenshot is shared by reference, and attributes and filter must be non-null here.
    copy.screenshot = this.screenshot;

    copy.attributes = this.attributes.copy();
    copy.filter = this.filter.copy();

    return copy;
  }

  @Override
  public String toString() {
    return toJson().toString();
  }

  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("id", eventId);
      json.put("name", eventName);
      json.put("eventType", eventType);
      json.put("platform", platform);
      json.put("attrs", attributes.toJson());
      json.put("filter", filter.toJson());
      json.put("comment", comment);
      json.put("appVersion", SdkConfig.appVersion);
      json.put("sdkVersion", "1.0.0_747aa6d");
      if(!TextUtils.isEmpty(source)){
        json.put("source", source);
      }
      // A null screenshot is written as an empty object rather than left out.
      JSONObject jsonScreenshot = new JSONObject();
      if (screenshot != null) {
        jsonScreenshot = screenshot.toJson();
      }
      json.put("screenshot", jsonScreenshot);
    } catch (JSONException e) {
    }

    return json;
  }

}
