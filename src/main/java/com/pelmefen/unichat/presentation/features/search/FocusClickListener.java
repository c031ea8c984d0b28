/*
 * Click listener that stores one EventRecommendUserAdapter and one BaseViewHolder, and forwards
 * each click to the adapter with that holder and the clicked view.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

final class FocusClickListener implements View.OnClickListener {
  private final EventRecommendUserAdapter adapter;
  /**
   * The holder is kept so the adapter can read its current position when the click happens.
   */
  private final BaseViewHolder holder;

  private FocusClickListener(EventRecommendUserAdapter argument1, BaseViewHolder argument2) {
    adapter = argument1;
    holder = argument2;
  }

  public static View.OnClickListener create(EventRecommendUserAdapter adapter, BaseViewHolder holder) {
    return new FocusClickListener(adapter, holder);
  }

  @Override
  public void onClick(View arg0) {
    adapter.onUnFocusClick(holder, arg0);
  }
}
