/*
 * Stateless Action1 shared through getInstance; each call casts the item to Throwable and prints
 * the stack trace.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class AccountNoticeErrorLogger implements Action1 {
  private static final AccountNoticeErrorLogger INSTANCE = new AccountNoticeErrorLogger();

  private AccountNoticeErrorLogger() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object t) {
    ((Throwable) t).printStackTrace();
  }
}
