// Stand-in for GrowingIO's com.growingio.android.sdk.collection.SdkConfig (only the app version EventConfig writes).
package com.growingio.android.sdk.collection;

public class SdkConfig {
    public static String appVersion;
}
