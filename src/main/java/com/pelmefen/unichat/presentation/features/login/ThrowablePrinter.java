/*
 * Shared, stateless Action1 that casts its argument to Throwable and prints the stack trace; a
 * non-Throwable argument throws ClassCastException.
 */
package com.pelmefen.unichat.presentation.features.login;

import rx.functions.Action1;

final class ThrowablePrinter implements Action1 {
    private static final ThrowablePrinter instance = new ThrowablePrinter();

    private ThrowablePrinter() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        ((Throwable)object).printStackTrace();
    }
}
