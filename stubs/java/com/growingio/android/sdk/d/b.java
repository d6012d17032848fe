// Stand-in for GrowingIO's marker annotation (com.growingio.android.sdk.d.b, @Instrumented), put on methods and classes.
package com.growingio.android.sdk.d;

public @interface b {
}
