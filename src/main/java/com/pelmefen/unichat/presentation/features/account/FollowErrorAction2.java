/*
 * Shared error callback for the follow request in FansListFragment.onFocusChanged; its one
 * instance prints each received Throwable's stack trace.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class FollowErrorAction2 implements Action1 {

    private FollowErrorAction2() {

    }

    private static final FollowErrorAction2 instance = new FollowErrorAction2();

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }

}
