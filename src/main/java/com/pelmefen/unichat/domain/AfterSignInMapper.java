/*
 * Maps each emitted storio PutResult to the value LoginManager.fetchUserAfterSignIn returns for it
 * and the long fixed at creation.
 */
package com.pelmefen.unichat.domain;

import rx.functions.Func1;

final class AfterSignInMapper implements Func1 {
    /**
     * Set once in the constructor, so one mapper passes the same long for every emission it maps.
     */
    private final long value;

    private AfterSignInMapper(long value) {
        this.value = value;
    }

    @Override
    public Object call(Object o) {
        return LoginManager.fetchUserAfterSignIn(this.value, (com.pushtorefresh.storio.sqlite.operations.put.PutResult) o);
    }

    public static Func1 create(long value) {
        return new AfterSignInMapper(value);
    }

    private static Func1 newInstance(long value) {
        return new AfterSignInMapper(value);
    }
}
