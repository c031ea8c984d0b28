package com.pelmefen.unichat.presentation.features.login;

import com.pelmefen.unichat.model.entities.db.LoginInfo;

import rx.functions.Func1;

/**
 * Stateless Func1 shared as a single instance. It converts a LoginInfo through
 * LoginHistoryActivity.toLoginInfo.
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
        return LoginHistoryActivity.toLoginInfo((LoginInfo)object);
    }
}
