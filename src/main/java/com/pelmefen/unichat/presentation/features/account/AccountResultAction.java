/*
 * Wraps one AccountFragment as an RxJava Action1 built through of() and wrap(); each emitted item
 * is cast to CommonResponse and handed to onUserLoaded, the same target AccountLoadAction uses.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Action1;

final class AccountResultAction implements Action1 {

    private final AccountFragment fragment;

    private AccountResultAction(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(AccountFragment fragment) {
        return wrap(fragment);
    }

    private static Action1 wrap(AccountFragment fragment) {
        return new AccountResultAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onUserLoaded((CommonResponse) o);
    }

}
