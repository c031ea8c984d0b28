/*
 * Stateless Action1 held as one instance that casts each received item to Throwable and prints its
 * stack trace.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class LikesLoadErrorLogger implements Action1 {
  private static final LikesLoadErrorLogger INSTANCE = new LikesLoadErrorLogger();

  private LikesLoadErrorLogger() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object t) {
    ((Throwable) t).printStackTrace();
  }
}
