// Stand-in for GrowingIO's com.growingio.android.sdk.models.Trigger (only what TriggerHandler reads).
package com.growingio.android.sdk.models;

public class Trigger {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
