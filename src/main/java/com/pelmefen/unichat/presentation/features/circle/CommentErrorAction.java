/*
 * Shared stateless Action1 that casts the emitted item to Throwable and passes it to
 * CircleCommentFragment.logError, for use as an Rx error callback.
 */
package com.pelmefen.unichat.presentation.features.circle;

import rx.functions.Action1;

final class CommentErrorAction implements Action1 {
  private static final CommentErrorAction INSTANCE = new CommentErrorAction();

  private CommentErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object p1) {
    CircleCommentFragment.logError((Throwable) p1);
  }
}
