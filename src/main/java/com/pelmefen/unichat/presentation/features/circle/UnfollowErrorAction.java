/*
 * Stateless shared error handler for the unfollow branch of onFocusChanged. It only prints the
 * stack trace, so the item's locally flipped focus flag stays as set.
 */
package com.pelmefen.unichat.presentation.features.circle;

import rx.functions.Action1;

final class UnfollowErrorAction implements Action1 {
    private static final UnfollowErrorAction INSTANCE = new UnfollowErrorAction();

    private UnfollowErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
