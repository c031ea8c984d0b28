/*
 * Null check that returns its argument, so it can wrap a value inline, as in field =
 * checkNotNull(arg).
 */
package com.pelmefen.unichat.common.utils;

/**
 * Precondition checks.
 */
public final class Checks {

    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
