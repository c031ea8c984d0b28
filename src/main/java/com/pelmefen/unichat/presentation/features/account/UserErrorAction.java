/*
 * Single shared Action1 for RxJava errors; each call casts the argument to Throwable and prints
 * the stack trace.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class UserErrorAction implements Action1 {

    private UserErrorAction() {

    }

    private static final UserErrorAction instance = new UserErrorAction();

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }

}
