/*
 * Runnable bound to one LikesScrollListener that calls its invalidateSpans when run; the listener
 * posts a new one to the fragment's handler on every scroll state change.
 */
package com.pelmefen.unichat.presentation.features.account;

final class ScrollInvalidateTask implements Runnable {
  private final LikesScrollListener scrollListener;

  private ScrollInvalidateTask(LikesScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  public static Runnable create(LikesScrollListener scrollListener) {
    return new ScrollInvalidateTask(scrollListener);
  }

  private static Runnable get(LikesScrollListener scrollListener) {
    return new ScrollInvalidateTask(scrollListener);
  }

  @Override
  public void run() {
    scrollListener.invalidateSpans();
  }
}
