/*
 * Shared, stateless error handler for a failed load-more feed request; it only prints the stack
 * trace, after the fragment has already ended loading.
 */
package com.pelmefen.unichat.presentation.features.circle;

import rx.functions.Action1;

final class FeedLoadErrorAction implements Action1<Throwable> {

    private static final FeedLoadErrorAction instance = new FeedLoadErrorAction();

    private FeedLoadErrorAction() {
    }

    public static Action1<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
