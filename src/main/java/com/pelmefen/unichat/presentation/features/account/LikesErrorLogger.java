/*
 * Shared Action1 that casts each received item to Throwable and prints its stack trace; the same
 * instance is reused.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class LikesErrorLogger implements Action1 {
  private static final LikesErrorLogger INSTANCE = new LikesErrorLogger();

  private LikesErrorLogger() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object t) {
    ((Throwable) t).printStackTrace();
  }
}
