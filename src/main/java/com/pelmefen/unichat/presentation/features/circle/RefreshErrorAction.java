/*
 * Singleton error handler that casts its argument to Throwable and forwards it to onLoadMoreError,
 * which prints the stack trace.
 */
package com.pelmefen.unichat.presentation.features.circle;

import rx.functions.Action1;

final class RefreshErrorAction implements Action1 {
    private static final RefreshErrorAction INSTANCE = new RefreshErrorAction();

    private RefreshErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CircleFragment2.onLoadMoreError((Throwable) o);
    }
}
