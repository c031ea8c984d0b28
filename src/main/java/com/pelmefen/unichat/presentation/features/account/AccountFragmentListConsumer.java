/*
 * Action1 bound to one AccountFragment2 that casts each received item to a List and passes it to
 * the fragment's onMoreFeedsLoaded; create builds a new instance on every call.
 */
package com.pelmefen.unichat.presentation.features.account;

import java.util.List;

import rx.functions.Action1;

final class AccountFragmentListConsumer implements Action1 {
  private final AccountFragment2 fragment;

  private AccountFragmentListConsumer(AccountFragment2 fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(AccountFragment2 fragment) {
    return new AccountFragmentListConsumer(fragment);
  }

  private static Action1 get(AccountFragment2 fragment) {
    return new AccountFragmentListConsumer(fragment);
  }

  @Override
  public void call(Object t) {
    // An item that is not a List fails here with a ClassCastException before the fragment is
    // reached.
    fragment.onMoreFeedsLoaded((List) t);
  }
}
