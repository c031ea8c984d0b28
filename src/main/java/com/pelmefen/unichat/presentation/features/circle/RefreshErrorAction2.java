/*
 * Shared, stateless error handler for a failed feed refresh; it only prints the stack trace, so
 * the existing list stays as it was.
 */
package com.pelmefen.unichat.presentation.features.circle;

import rx.functions.Action1;

final class RefreshErrorAction2 implements Action1<Throwable> {

    private static final RefreshErrorAction2 instance = new RefreshErrorAction2();

    private RefreshErrorAction2() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
