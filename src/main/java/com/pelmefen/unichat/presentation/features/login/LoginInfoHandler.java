/*
 * Success consumer for SplashActivity's latest-login lookup. It keeps the activity and forwards
 * each emitted LoginInfo through accessLoginInfoLoaded. That method chooses between the main,
 * history and login-home screens.
 */
package com.pelmefen.unichat.presentation.features.login;

import com.pelmefen.unichat.model.entities.db.LoginInfo;

import rx.functions.Action1;

final class LoginInfoHandler implements Action1 {
    private final SplashActivity activity;

    private LoginInfoHandler(SplashActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(SplashActivity activity){
        return forActivity(activity);
    }

    private static Action1 forActivity(SplashActivity activity){
        return new LoginInfoHandler(activity);
    }

    @Override
    public void call(Object object){
        SplashActivity.accessLoginInfoLoaded(activity, (LoginInfo)object);
    }
}
