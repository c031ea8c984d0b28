package com.pelmefen.unichat.presentation.features.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Stateless and shared; the target handler is static and does nothing.
 */
final class FocusItemClickListener implements BaseQuickAdapter.c {
  private static final FocusItemClickListener INSTANCE = new FocusItemClickListener();

  private FocusItemClickListener() {
  }

  public static BaseQuickAdapter.c getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(View view, int position) {
    FocusListFragment.onItemClick(view, position);
  }
}
