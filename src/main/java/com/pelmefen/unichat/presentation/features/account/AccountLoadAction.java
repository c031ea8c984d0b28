/*
 * Adapts one AccountFragment to an RxJava Action1: of() goes through wrap() to the private
 * constructor, and each emission is cast to CommonResponse before reaching the fragment.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Action1;

/**
 * Holds the AccountFragment and passes each emitted response to AccountFragment.onUserLoaded.
 */
final class AccountLoadAction implements Action1 {

    private final AccountFragment fragment;

    private AccountLoadAction(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(AccountFragment fragment) {
        return wrap(fragment);
    }

    private static Action1 wrap(AccountFragment fragment) {
        return new AccountLoadAction(fragment);
    }

    @Override
    public void call(Object o) {
        // An emission that is not a CommonResponse fails here with ClassCastException.
        fragment.onUserLoaded((CommonResponse) o);
    }

}
