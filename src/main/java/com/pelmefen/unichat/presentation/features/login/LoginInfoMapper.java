package com.pelmefen.unichat.presentation.features.login;

import com.pelmefen.unichat.model.entities.db.LoginInfo;

import rx.functions.Func1;

/**
 * Stateless Func1 shared as a single instance. It maps a LoginInfo to its user lookup through
 * LoginHistoryActivity.fetchUserForLogin.
 */
final class LoginInfoMapper implements Func1 {
    private static final LoginInfoMapper instance = new LoginInfoMapper();

    private LoginInfoMapper() {

    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object object){
        // Any input that is not a LoginInfo throws ClassCastException here.
        return LoginHistoryActivity.fetchUserForLogin((LoginInfo)object);
    }
}
