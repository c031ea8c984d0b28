/*
 * Success callback for the focus list request. Each instance holds one fragment and hands the raw
 * response to its private onRelationsLoaded through the static access$5800 method, which stores
 * the next cursor.
 */
package com.pelmefen.unichat.presentation.features.account;

import com.pelmefen.unichat.model.entities.CommonResponse;

import rx.functions.Action1;

final class FocusLoadAction implements Action1 {
  private final FocusListFragment fragment;

  private FocusLoadAction(FocusListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(FocusListFragment fragment) {
    return new FocusLoadAction(fragment);
  }

  private static Action1 newAction(FocusListFragment fragment) {
    return new FocusLoadAction(fragment);
  }

  @Override
  public void call(Object result) {
    FocusListFragment.access$5800(fragment, (CommonResponse) result);
  }
}
