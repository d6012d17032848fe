// Stand-in for the hidden framework interface com.android.internal.util.Predicate that Fresco 0.12 uses; it is gone
// from android-all 15.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
