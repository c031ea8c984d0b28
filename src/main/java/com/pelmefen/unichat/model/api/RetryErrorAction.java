/*
 * Error callback that passes each Throwable back to its RetryWithDelay, whose onRetryError
 * lengthens the delay after a timeout.
 */
package com.pelmefen.unichat.model.api;

import rx.functions.Action1;

final class RetryErrorAction implements Action1<Throwable> {
  
  private final RetryWithDelay owner;
  
  public static Action1<Throwable> create(RetryWithDelay owner) {
    return new RetryErrorAction(owner);
  }
  
  private RetryErrorAction(RetryWithDelay owner) {
    this.owner = owner;
  }
  
  @Override public void call(Throwable error) {
    owner.onRetryError(error);
  }
}
