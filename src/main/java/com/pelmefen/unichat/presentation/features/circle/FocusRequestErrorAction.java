/*
 * Shared, stateless error handler for the focus-request relationship call in the feed fragment; it
 * only prints the stack trace, leaving the row unchanged.
 */
package com.pelmefen.unichat.presentation.features.circle;

import rx.functions.Action1;

final class FocusRequestErrorAction implements Action1<Throwable> {

    private static final FocusRequestErrorAction instance = new FocusRequestErrorAction();

    private FocusRequestErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
