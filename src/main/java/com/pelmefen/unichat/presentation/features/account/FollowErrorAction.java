/*
 * Shared, stateless error callback that casts what it receives to Throwable and prints its stack
 * trace; a non-Throwable argument throws ClassCastException.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class FollowErrorAction implements Action1 {
  private static final FollowErrorAction INSTANCE = new FollowErrorAction();

  private FollowErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object e) {
    ((Throwable) e).printStackTrace();
  }
}
