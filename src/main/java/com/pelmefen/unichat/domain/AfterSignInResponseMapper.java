/*
 * Stateless Func1 that passes each emitted CommonResponse to LoginManager.putUserFromResponse and
 * emits its result.
 */
package com.pelmefen.unichat.domain;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Func1;

final class AfterSignInResponseMapper implements Func1 {
    /**
     * The mapper holds no state, so getInstance hands this one object to every caller.
     */
    private static final AfterSignInResponseMapper instance = new AfterSignInResponseMapper();

    private AfterSignInResponseMapper() {
    }

    @Override
    public Object call(Object o) {
        return LoginManager.putUserFromResponse((CommonResponse) o);
    }

    public static Func1 getInstance() {
        return instance;
    }
}
