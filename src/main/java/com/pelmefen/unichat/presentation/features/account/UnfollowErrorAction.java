/*
 * Shared error callback for the unfollow request in FansListFragment.onFocusChanged; it prints the
 * stack trace of each received Throwable.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class UnfollowErrorAction implements Action1 {

    private UnfollowErrorAction() {

    }

    private static final UnfollowErrorAction instance = new UnfollowErrorAction();

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }

}
