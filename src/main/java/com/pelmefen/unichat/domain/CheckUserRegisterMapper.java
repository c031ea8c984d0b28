/*
 * Stateless Func1 that turns each emitted gson JsonObject into the value
 * LoginManager.isUserRegistered computes from it. getInstance always returns the one shared
 * instance.
 */
package com.pelmefen.unichat.domain;

import com.google.gson.JsonObject;

import rx.functions.Func1;

final class CheckUserRegisterMapper implements Func1 {
    private static final CheckUserRegisterMapper instance = new CheckUserRegisterMapper();

    private CheckUserRegisterMapper() {
    }

    @Override
    public Object call(Object o) {
        return LoginManager.isUserRegistered((JsonObject) o);
    }

    public static Func1 getInstance() {
        return instance;
    }
}
