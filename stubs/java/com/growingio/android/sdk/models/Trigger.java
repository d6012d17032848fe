// Stand-in for GrowingIO's com.growingio.android.sdk.models.Trigger (only what TriggerHandler reads).
package com.growingio.android.sdk.models;

public class Trigger {
    private boolean enabled;

    public Trigger(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
