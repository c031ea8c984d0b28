/*
 * Single-instance Action1 whose call casts the incoming item to Throwable and prints its stack
 * trace, with no other handling.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class AccountSettingsErrorLogger implements Action1 {
  private static final AccountSettingsErrorLogger INSTANCE = new AccountSettingsErrorLogger();

  private AccountSettingsErrorLogger() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object t) {
    ((Throwable) t).printStackTrace();
  }
}
