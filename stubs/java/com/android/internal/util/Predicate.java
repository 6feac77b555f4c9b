// Stand-in for the platform's com.android.internal.util.Predicate, which Fresco 0.10.0 uses and
// newer Android releases (the SDK 35 host) no longer ship.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
