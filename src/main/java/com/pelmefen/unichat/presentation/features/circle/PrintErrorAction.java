/*
 * Shared stateless Action1 that casts the emitted item to Throwable and prints its stack trace,
 * usable as an Rx error callback.
 */
package com.pelmefen.unichat.presentation.features.circle;

import rx.functions.Action1;

final class PrintErrorAction implements Action1 {
  private static final PrintErrorAction INSTANCE = new PrintErrorAction();

  private PrintErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object p1) {
    ((Throwable) p1).printStackTrace();
  }
}
