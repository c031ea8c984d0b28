/*
 * Stateless Func1 that converts each emitted CommonResponse through UserManager.toUser, not
 * LoginManager. getInstance always returns the one shared instance.
 */
package com.pelmefen.unichat.domain;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Func1;

final class GetUserResultMapper implements Func1 {
    private static final GetUserResultMapper instance = new GetUserResultMapper();

    private GetUserResultMapper() {
    }

    @Override
    public Object call(Object o) {
        return UserManager.toUser((CommonResponse) o);
    }

    public static Func1 getInstance() {
        return instance;
    }
}
