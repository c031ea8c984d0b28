/*
 * Error consumer for SplashActivity's latest-login lookup. It keeps the activity and passes each
 * error, cast to Throwable, through accessLoginInfoError. That method prints the error and falls
 * back to the login home screen.
 */
package com.pelmefen.unichat.presentation.features.login;

import rx.functions.Action1;

final class SplashErrorHandler implements Action1 {
    private final SplashActivity activity;

    private SplashErrorHandler(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(SplashActivity activity){
        return forActivity(activity);
    }

    private static Action1 forActivity(SplashActivity activity){
        return new SplashErrorHandler(activity);
    }

    @Override
    public void call(Object object){
        SplashActivity.accessLoginInfoError(activity, (Throwable)object);
    }
}
