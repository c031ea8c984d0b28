/*
 * Shared error callback for the fans page request; it runs after doOnError and prints the stack
 * trace of each Throwable it receives.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class FansLoadErrorAction implements Action1 {

    private FansLoadErrorAction() {

    }

    private static final FansLoadErrorAction instance = new FansLoadErrorAction();

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }

}
