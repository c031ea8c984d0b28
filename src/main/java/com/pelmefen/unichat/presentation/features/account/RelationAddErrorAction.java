/*
 * Error callback for the follow request in FocusListFragment; one shared instance casts the error
 * to Throwable and prints its stack trace.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class RelationAddErrorAction implements Action1 {
  private static final RelationAddErrorAction INSTANCE = new RelationAddErrorAction();

  private RelationAddErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object e) {
    ((Throwable) e).printStackTrace();
  }
}
