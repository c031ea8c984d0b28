package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Func1;

/**
 * Maps each CommonResponse to its result, as the fragment's feed request does; any other input type fails the cast.
 */
final class AccountFragmentResponseMapper implements Func1 {
  private final AccountFragment2 fragment;

  private AccountFragmentResponseMapper(AccountFragment2 fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(AccountFragment2 fragment) {
    return new AccountFragmentResponseMapper(fragment);
  }

  private static Func1 get(AccountFragment2 fragment) {
    return new AccountFragmentResponseMapper(fragment);
  }

  @Override
  public Object call(Object r) {
    return ((CommonResponse) r).result;
  }
}
