/*
 * Action1 bound to one UserLikesFragment that casts each received item to a List and hands it to
 * the fragment's appendList through access$6700, which adds it to the adapter as a successful
 * load-more page.
 */
package com.pelmefen.unichat.presentation.features.account;

import java.util.List;

import rx.functions.Action1;

final class LikesListConsumer implements Action1 {
  private final UserLikesFragment fragment;

  private LikesListConsumer(UserLikesFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(UserLikesFragment fragment) {
    return new LikesListConsumer(fragment);
  }

  private static Action1 get(UserLikesFragment fragment) {
    return new LikesListConsumer(fragment);
  }

  @Override
  public void call(Object t) {
    UserLikesFragment.access$6700(fragment, (List) t);
  }
}
