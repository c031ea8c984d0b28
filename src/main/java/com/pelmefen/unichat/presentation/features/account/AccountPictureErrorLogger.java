/*
 * Shared Action1 that does nothing but cast each received item to Throwable and print its stack
 * trace; getInstance returns the same object each time.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class AccountPictureErrorLogger implements Action1 {
  private static final AccountPictureErrorLogger INSTANCE = new AccountPictureErrorLogger();

  private AccountPictureErrorLogger() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object t) {
    ((Throwable) t).printStackTrace();
  }
}
