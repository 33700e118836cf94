/*
 * Stand-in for the framework's hidden com.android.internal.util.Predicate, which Fresco 0.8.1's
 * image pipeline uses and which newer Android releases (and so android-all 15) no longer hold.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
