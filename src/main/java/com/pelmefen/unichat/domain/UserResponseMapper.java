/*
 * Stateless Func1 that maps each emitted CommonResponse through LoginManager.extractJsonResult.
 * getInstance always returns the one shared instance.
 */
package com.pelmefen.unichat.domain;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Func1;

final class UserResponseMapper implements Func1 {
    private static final UserResponseMapper instance = new UserResponseMapper();

    private UserResponseMapper() {
    }

    @Override
    public Object call(Object o) {
        return LoginManager.extractJsonResult((CommonResponse) o);
    }

    public static Func1 getInstance() {
        return instance;
    }
}
