// Stand-in for GrowingIO's com.growingio.android.sdk.instrumentation.Instrumented method marker.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Instrumented {
}
