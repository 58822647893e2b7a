package com.android.internal.util;

/**
 * Stand-in for the platform's old internal Predicate, which ACRA 4.9.1's classes name; SDK 35
 * lacks it.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
