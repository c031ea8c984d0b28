/*
 * Single shared row-click listener for the focus list adapter; it keeps no state and forwards the
 * clicked view and adapter position to the static FocusListFragment.onItemClick.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class FocusItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
  private static final FocusItemClickListener INSTANCE = new FocusItemClickListener();

  private FocusItemClickListener() {
  }

  public static BaseQuickAdapter.OnRecyclerViewItemClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onItemClick(View view, int position) {
    FocusListFragment.onItemClick(view, position);
  }
}
