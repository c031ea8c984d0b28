/*
 * Rx step that takes the salt reply and calls LoginManager.signInWithSalt with the account and
 * password it was built with, returning the login request as the next Observable.
 */
package com.pelmefen.unichat.domain;

import com.google.gson.JsonObject;

import rx.functions.Func1;

final class SaltedCredentialFunc implements Func1 {
    private final String account;
    private final String password;

    private SaltedCredentialFunc(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public static Func1 forCredentials(String account, String password) {
        return newForCredentials(account, password);
    }

    private static Func1 newForCredentials(String account, String password) {
        return new SaltedCredentialFunc(account, password);
    }

    @Override
    public Object call(Object saltResult) {
        // The item must be a JsonObject holding "salt"; any other type throws ClassCastException.
        return LoginManager.signInWithSalt(account, password, (JsonObject)saltResult);
    }
}
