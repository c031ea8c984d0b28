/*
 * Func1 bound to one LoginManager that maps each emitted gson JsonObject to the result of
 * loginManager.afterResetPassword.
 */
package com.pelmefen.unichat.domain;

import com.google.gson.JsonObject;

import rx.functions.Func1;

final class ResetPasswordMapper implements Func1 {
    /**
     * Required because afterResetPassword is an instance method; a null manager fails only when
     * the first item arrives, not at create.
     */
    private final LoginManager loginManager;

    private ResetPasswordMapper(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public Object call(Object o) {
        return this.loginManager.afterResetPassword((JsonObject) o);
    }

    public static Func1 create(LoginManager loginManager) {
        return new ResetPasswordMapper(loginManager);
    }

    private static Func1 newInstance(LoginManager loginManager) {
        return new ResetPasswordMapper(loginManager);
    }
}
