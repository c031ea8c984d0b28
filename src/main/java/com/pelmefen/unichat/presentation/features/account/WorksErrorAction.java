/*
 * Shared error callback for the pictures request; it casts the error to Throwable and prints the
 * stack trace.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class WorksErrorAction implements Action1 {
  private static final WorksErrorAction INSTANCE = new WorksErrorAction();

  private WorksErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object e) {
    ((Throwable) e).printStackTrace();
  }
}
