// Stand-in for GrowingIO's com.growingio.android.sdk.instrumentation.Instrumented marker, put on methods and classes.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.TYPE})
public @interface Instrumented {
}
