/*
 * Shared, stateless error consumer for SplashActivity's configuration request: it casts the value
 * to Throwable and prints its stack trace.
 */
package com.pelmefen.unichat.presentation.features.login;

import rx.functions.Action1;

final class ConfigErrorHandler implements Action1 {
    private static final ConfigErrorHandler instance = new ConfigErrorHandler();

    private ConfigErrorHandler() {

    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object){
        ((Throwable)object).printStackTrace();
    }
}
