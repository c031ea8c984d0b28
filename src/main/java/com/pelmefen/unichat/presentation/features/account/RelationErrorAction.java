/*
 * Error callback for the focus list page request; the shared instance casts the error to Throwable
 * and prints it after doOnError has already stopped load more.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class RelationErrorAction implements Action1 {
  private static final RelationErrorAction INSTANCE = new RelationErrorAction();

  private RelationErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object e) {
    ((Throwable) e).printStackTrace();
  }
}
