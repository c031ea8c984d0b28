/*
 * Success callback for the pictures request. Each instance is bound to the fragment that started
 * the load and passes the raw response to onPicturesLoaded, which appends the page and advances
 * the sort cursor.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Action1;

final class PicturesLoadAction implements Action1 {
  private final UserWorksFragment fragment;

  private PicturesLoadAction(UserWorksFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(UserWorksFragment fragment) {
    return new PicturesLoadAction(fragment);
  }

  private static Action1 newAction(UserWorksFragment fragment) {
    return new PicturesLoadAction(fragment);
  }

  @Override
  public void call(Object result) {
    fragment.onPicturesLoaded((CommonResponse) result);
  }
}
