/*
 * Action1 bound to one AccountFragment2 that casts each received item to a List and hands it to
 * the fragment's onFeedsLoaded; every call to create returns a fresh instance.
 */
package com.pelmefen.unichat.presentation.features.account;

import java.util.List;

import rx.functions.Action1;

final class AccountFragmentRefreshConsumer implements Action1 {
  private final AccountFragment2 fragment;

  private AccountFragmentRefreshConsumer(AccountFragment2 fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(AccountFragment2 fragment) {
    return new AccountFragmentRefreshConsumer(fragment);
  }

  private static Action1 get(AccountFragment2 fragment) {
    return new AccountFragmentRefreshConsumer(fragment);
  }

  @Override
  public void call(Object t) {
    // The raw List cast is unchecked, so the element type is whatever the upstream stream emitted.
    fragment.onFeedsLoaded((List) t);
  }
}
