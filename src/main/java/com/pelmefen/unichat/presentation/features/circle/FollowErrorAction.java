/*
 * Stateless shared error handler for the follow branch of onFocusChanged. It casts its argument to
 * Throwable and prints the stack trace.
 */
package com.pelmefen.unichat.presentation.features.circle;

import rx.functions.Action1;

final class FollowErrorAction implements Action1 {
    private static final FollowErrorAction INSTANCE = new FollowErrorAction();

    private FollowErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
