/*
 * Stateless singleton error callback that treats its argument as a Throwable and prints the stack
 * trace, nothing more.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class LabelErrorAction implements Action1 {
  private static final LabelErrorAction INSTANCE = new LabelErrorAction();

  private LabelErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object e) {
    ((Throwable) e).printStackTrace();
  }
}
