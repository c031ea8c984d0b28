/*
 * Error callback for the unfollow request in FocusListFragment; a single shared instance casts the
 * error to Throwable and prints its stack trace.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class RelationCancelErrorAction implements Action1 {
  private static final RelationCancelErrorAction INSTANCE = new RelationCancelErrorAction();

  private RelationCancelErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object e) {
    ((Throwable) e).printStackTrace();
  }
}
