// Stand-in for GrowingIO's method marker annotation (com.growingio.android.sdk.d.b, @Instrumented).
package com.growingio.android.sdk.d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface b {
}
