/*
 * Shared, stateless Action1 that treats each item it receives as a Throwable and prints its stack
 * trace; getInstance always returns the one instance.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class AccountBlockErrorLogger implements Action1 {
  private static final AccountBlockErrorLogger INSTANCE = new AccountBlockErrorLogger();

  private AccountBlockErrorLogger() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object t) {
    ((Throwable) t).printStackTrace();
  }
}
