/*
 * Keeps a retry delay that starts at delayIncrement and grows each time a wrapped stream times
 * out. RetryFilter passes streams to retryWithDelay, and RetryErrorAction reports their errors to
 * onRetryError, so both helpers share this object's currentDelay.
 */
package com.pelmefen.unichat.model.api;

import android.content.Context;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.functions.Func1;

/**
 * Retry helper that delays retries and grows the delay on timeouts.
 */
public class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
  private final Observable<Boolean> retrySignal;
  private final int delayIncrement;
  private final int maxDelay;
  private final TimeUnit delayUnit;
  private int currentDelay;
  
  public RetryWithDelay(Context context, int delayIncrement, int maxDelay, TimeUnit delayUnit) {
    this.delayIncrement = delayIncrement;
    this.maxDelay = maxDelay;
    this.delayUnit = delayUnit;
    this.currentDelay = delayIncrement;
    this.retrySignal = createRetrySignal(context);
  }
  
  @Override
  public Observable<?> call(Observable<? extends Throwable> errors) {
    return buildRetryTrigger(errors);
  }
  
  public Observable<?> buildRetryTrigger(Observable<? extends Throwable> errors) {
    return null;
  }
  
  private Observable.Transformer<Boolean, Boolean> createErrorFilter() {
    return RetryFilter.create(this);
  }
  
  final Observable retryWithDelay(Observable trigger) {
    // The timeout length is read when this method is called, so a longer delay only affects
    // streams wrapped after that.
    return trigger.timeout(this.currentDelay, this.delayUnit).doOnError(RetryErrorAction.create(this));
  }
  
  void onRetryError(Throwable error) {
    if (error instanceof TimeoutException) {
      // Each timeout adds delayIncrement while the delay is at most maxDelay; once the delay is
      // past maxDelay it is set back to maxDelay. Other errors leave it unchanged.
      currentDelay = currentDelay > maxDelay ? maxDelay : currentDelay + delayIncrement;
    }
  }
  
  private Observable<Boolean> createRetrySignal(Context context) {
    return null;
  }
}
