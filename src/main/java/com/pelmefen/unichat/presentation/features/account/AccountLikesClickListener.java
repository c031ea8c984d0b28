/*
 * View click listener bound to one AccountLikesActivity that forwards every click, together with
 * the clicked view, to the activity's onNavigationClick; create makes a new listener per call.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;

final class AccountLikesClickListener implements View.OnClickListener {
  private final AccountLikesActivity activity;

  private AccountLikesClickListener(AccountLikesActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AccountLikesActivity activity) {
    return new AccountLikesClickListener(activity);
  }

  private static View.OnClickListener get(AccountLikesActivity activity) {
    return new AccountLikesClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.onNavigationClick(view);
  }
}
