/*
 * Shared, stateless error handler for the cancel-focus relationship request in the feed fragment;
 * it only prints the stack trace, so the row keeps its old status.
 */
package com.pelmefen.unichat.presentation.features.circle;

import rx.functions.Action1;

final class CancelFocusErrorAction implements Action1<Throwable> {

    private static final CancelFocusErrorAction instance = new CancelFocusErrorAction();

    private CancelFocusErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
