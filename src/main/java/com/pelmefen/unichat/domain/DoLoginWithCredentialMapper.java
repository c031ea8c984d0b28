/*
 * Func1 bound to one LoginManager that maps each emitted gson JsonObject to whatever
 * loginManager.afterCredentialSignIn returns for it.
 */
package com.pelmefen.unichat.domain;

import com.google.gson.JsonObject;

import rx.functions.Func1;

final class DoLoginWithCredentialMapper implements Func1 {
    private final LoginManager loginManager;

    private DoLoginWithCredentialMapper(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public Object call(Object o) {
        // This is an instance call, unlike the static LoginManager calls in the stateless mappers,
        // so this mapper needs the manager captured in create.
        return this.loginManager.afterCredentialSignIn((JsonObject) o);
    }

    public static Func1 create(LoginManager loginManager) {
        return new DoLoginWithCredentialMapper(loginManager);
    }

    private static Func1 newInstance(LoginManager loginManager) {
        return new DoLoginWithCredentialMapper(loginManager);
    }
}
