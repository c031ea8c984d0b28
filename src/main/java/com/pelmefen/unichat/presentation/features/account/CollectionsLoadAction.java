/*
 * Success callback for the collections request. Each instance holds the fragment that made the
 * request and passes the raw response to its onCollectionsLoaded, which reads the page and moves
 * the paging cursor.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Action1;

final class CollectionsLoadAction implements Action1 {
  private final UserWorksFragment fragment;

  private CollectionsLoadAction(UserWorksFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(UserWorksFragment fragment) {
    return new CollectionsLoadAction(fragment);
  }

  private static Action1 newAction(UserWorksFragment fragment) {
    return new CollectionsLoadAction(fragment);
  }

  @Override
  public void call(Object result) {
    fragment.onCollectionsLoaded((CommonResponse) result);
  }
}
