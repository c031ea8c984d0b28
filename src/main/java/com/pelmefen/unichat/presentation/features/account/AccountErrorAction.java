/*
 * Stateless RxJava error callback handed out as one shared instance by getInstance(); each call
 * casts its argument to Throwable and prints the stack trace.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class AccountErrorAction implements Action1 {

    private AccountErrorAction() {

    }

    private static final AccountErrorAction instance = new AccountErrorAction();

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }

}
