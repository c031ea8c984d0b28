/*
 * Shared, stateless error consumer for SplashActivity's delayed jump toward the login history
 * screen. It casts the value to Throwable and prints the stack trace.
 */
package com.pelmefen.unichat.presentation.features.login;

import rx.functions.Action1;

final class LoginHistoryNavErrorHandler implements Action1 {
    private static final LoginHistoryNavErrorHandler instance = new LoginHistoryNavErrorHandler();

    private LoginHistoryNavErrorHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        ((Throwable)object).printStackTrace();
    }
}
