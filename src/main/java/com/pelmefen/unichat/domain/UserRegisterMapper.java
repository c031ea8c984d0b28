/*
 * Func1 bound to one LoginManager that maps each emitted gson JsonObject to the result of
 * loginManager.afterRegisterSignIn.
 */
package com.pelmefen.unichat.domain;

import com.google.gson.JsonObject;

import rx.functions.Func1;

final class UserRegisterMapper implements Func1 {
    private final LoginManager loginManager;

    private UserRegisterMapper(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public Object call(Object o) {
        // The raw Func1 accepts any Object, so a non-JsonObject item throws ClassCastException
        // here before afterRegisterSignIn runs.
        return this.loginManager.afterRegisterSignIn((JsonObject) o);
    }

    public static Func1 create(LoginManager loginManager) {
        return new UserRegisterMapper(loginManager);
    }

    private static Func1 newInstance(LoginManager loginManager) {
        return new UserRegisterMapper(loginManager);
    }
}
