/*
 * Shared stateless Rx error action that prints a Throwable's stack trace. The feed's load-more
 * subscription uses it as its error handler.
 */
package com.pelmefen.unichat.presentation.features.feed;

import rx.functions.Action1;

final class PrintErrorAction implements Action1<Throwable> {

    private static final PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {

    }

    public static Action1<Throwable> getInstance() {

        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {

        throwable.printStackTrace();
    }
}
