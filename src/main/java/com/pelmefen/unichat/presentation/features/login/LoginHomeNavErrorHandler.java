/*
 * Shared, stateless error consumer for SplashActivity's delayed jump to LoginHomeActivity. The
 * value is cast to Throwable and its stack trace is printed.
 */
package com.pelmefen.unichat.presentation.features.login;

import rx.functions.Action1;

final class LoginHomeNavErrorHandler implements Action1 {
    private static final LoginHomeNavErrorHandler instance = new LoginHomeNavErrorHandler();

    private LoginHomeNavErrorHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        ((Throwable)object).printStackTrace();
    }
}
