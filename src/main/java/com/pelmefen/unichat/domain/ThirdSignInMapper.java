/*
 * Func1 that pairs each emitted gson JsonObject with a SignInParam fixed at creation and maps them
 * through loginManager.afterThirdSignIn.
 */
package com.pelmefen.unichat.domain;

import com.google.gson.JsonObject;
import com.pelmefen.unichat.model.entities.SignInParam;

import rx.functions.Func1;

final class ThirdSignInMapper implements Func1 {
    private final LoginManager loginManager;
    /**
     * Captured once, so every item this instance maps is processed with the same sign-in
     * parameters; a different SignInParam needs a new mapper from create.
     */
    private final SignInParam signInParam;

    private ThirdSignInMapper(LoginManager loginManager, SignInParam signInParam) {
        this.loginManager = loginManager;
        this.signInParam = signInParam;
    }

    @Override
    public Object call(Object o) {
        return this.loginManager.afterThirdSignIn(this.signInParam, (JsonObject) o);
    }

    public static Func1 create(LoginManager loginManager, SignInParam signInParam) {
        return new ThirdSignInMapper(loginManager, signInParam);
    }

    private static Func1 newInstance(LoginManager loginManager, SignInParam signInParam) {
        return new ThirdSignInMapper(loginManager, signInParam);
    }
}
