/*
 * Shared, stateless error consumer for SplashActivity's delayed jump to MainActivity; it prints
 * the Throwable's stack trace.
 */
package com.pelmefen.unichat.presentation.features.login;

import rx.functions.Action1;

final class MainNavErrorHandler implements Action1 {
    private static final MainNavErrorHandler instance = new MainNavErrorHandler();

    private MainNavErrorHandler() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        ((Throwable)object).printStackTrace();
    }
}
