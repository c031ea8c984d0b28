/*
 * Shared, stateless error handler for settings requests; it casts the argument to Throwable and
 * prints the stack trace.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class SettingsErrorAction implements Action1 {
  private static final SettingsErrorAction INSTANCE = new SettingsErrorAction();

  private SettingsErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object e) {
    ((Throwable) e).printStackTrace();
  }
}
