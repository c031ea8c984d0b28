/*
 * Stateless shared error callback for tag requests: the argument is cast to Throwable and its
 * stack trace printed.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class TagErrorAction implements Action1 {
  private static final TagErrorAction INSTANCE = new TagErrorAction();

  private TagErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object e) {
    ((Throwable) e).printStackTrace();
  }
}
