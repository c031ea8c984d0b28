/*
 * Transformer that sends a Boolean stream to its RetryWithDelay, which wraps the stream in a
 * timeout of the current delay.
 */
package com.pelmefen.unichat.model.api;

import rx.Observable;

final class RetryFilter implements Observable.Transformer<Boolean, Boolean> {
  
  private final RetryWithDelay owner;
  
  public static Observable.Transformer<Boolean, Boolean> create(RetryWithDelay owner) {
    return new RetryFilter(owner);
  }
  
  private RetryFilter(RetryWithDelay owner) {
    this.owner = owner;
  }
  
  @Override public Observable<Boolean> call(Observable<Boolean> status) {
    return owner.retryWithDelay(status);
  }
}
