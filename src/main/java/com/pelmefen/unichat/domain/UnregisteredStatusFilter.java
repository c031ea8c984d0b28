/*
 * Shared stateless Rx step that turns the registration check reply into a Boolean, true only when
 * LoginManager.isUserExists sees status_code 10003.
 */
package com.pelmefen.unichat.domain;

import com.google.gson.JsonObject;

import rx.functions.Func1;

final class UnregisteredStatusFilter implements Func1 {
    private static final UnregisteredStatusFilter instance = new UnregisteredStatusFilter();

    private UnregisteredStatusFilter() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object resultJson) {
        return LoginManager.isUserExists((JsonObject) resultJson);
    }
}
