// Stand-in for GrowingIO's com.growingio.android.sdk.agent.VdsAgent click hook (no-op analytics).
package com.growingio.android.sdk.agent;

import android.view.View;

public class VdsAgent {
    public static void onClick(Object owner, View view) {
    }
}
