/*
 * Success consumer that keeps a LoginHistoryActivity and passes each emitted value, cast to User,
 * to its showUser method. A value of any other type throws ClassCastException.
 */
package com.pelmefen.unichat.presentation.features.login;

import com.pelmefen.unichat.model.entities.User;

import rx.functions.Action1;

final class HistoryUserHandler implements Action1 {
    private final LoginHistoryActivity activity;

    private HistoryUserHandler(LoginHistoryActivity activity) {
        this.activity = activity;
    }

    public static Action1 of(LoginHistoryActivity activity){
        return forActivity(activity);
    }

    private static Action1 forActivity(LoginHistoryActivity activity){
        return new HistoryUserHandler(activity);
    }

    @Override
    public void call(Object object){
        activity.showUser((User)object);
    }
}
