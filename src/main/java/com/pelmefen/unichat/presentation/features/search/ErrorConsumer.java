/*
 * Singleton RxJava Action1 that casts each received item to Throwable and passes it to
 * SearchFragment.logError, so subscribers can share one error handler.
 */
package com.pelmefen.unichat.presentation.features.search;

import rx.functions.Action1;

final class ErrorConsumer implements Action1 {
  private static final ErrorConsumer INSTANCE = new ErrorConsumer();

  private ErrorConsumer() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object arg0) {
    SearchFragment.logError((Throwable) arg0);
  }
}
