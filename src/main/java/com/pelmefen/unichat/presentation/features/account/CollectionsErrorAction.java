/*
 * Shared, stateless error handler for the collections page request in UserWorksFragment; it casts
 * the error to Throwable and prints its stack trace.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class CollectionsErrorAction implements Action1 {
  private static final CollectionsErrorAction INSTANCE = new CollectionsErrorAction();

  private CollectionsErrorAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object e) {
    ((Throwable) e).printStackTrace();
  }
}
