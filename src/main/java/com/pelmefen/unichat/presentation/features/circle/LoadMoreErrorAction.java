/*
 * Singleton error handler that refresh subscribes with. It casts the error to Throwable and passes
 * it to onRefreshError, which prints the stack trace.
 */
package com.pelmefen.unichat.presentation.features.circle;

import rx.functions.Action1;

final class LoadMoreErrorAction implements Action1 {
    private static final LoadMoreErrorAction INSTANCE = new LoadMoreErrorAction();

    private LoadMoreErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        CircleFragment2.onRefreshError((Throwable) o);
    }
}
