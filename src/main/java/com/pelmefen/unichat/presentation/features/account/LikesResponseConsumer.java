/*
 * Action1 bound to one UserLikesFragment that casts each received item to CommonResponse and
 * passes it through access$6600 to handleResponse, where the page is mapped and appended and the
 * paging cursor is advanced.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Action1;

final class LikesResponseConsumer implements Action1 {
  private final UserLikesFragment fragment;

  private LikesResponseConsumer(UserLikesFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(UserLikesFragment fragment) {
    return new LikesResponseConsumer(fragment);
  }

  private static Action1 get(UserLikesFragment fragment) {
    return new LikesResponseConsumer(fragment);
  }

  @Override
  public void call(Object t) {
    // Non-CommonResponse input fails the cast with a ClassCastException before the fragment is
    // called.
    UserLikesFragment.access$6600(fragment, (CommonResponse) t);
  }
}
