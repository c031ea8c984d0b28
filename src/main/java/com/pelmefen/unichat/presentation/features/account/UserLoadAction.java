/*
 * Binds one AccountFragment2 into an RxJava Action1 created through of() and wrap(). Each emitted
 * object is cast to User, so any other type fails with ClassCastException before it reaches the
 * fragment.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.User;

import rx.functions.Action1;

/**
 * Holds the AccountFragment2 and passes each emitted User to AccountFragment2.setUpHeader.
 */
final class UserLoadAction implements Action1 {

    private final AccountFragment2 fragment;

    private UserLoadAction(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(AccountFragment2 fragment) {
        return wrap(fragment);
    }

    private static Action1 wrap(AccountFragment2 fragment) {
        return new UserLoadAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.setUpHeader((User) o);
    }

}
