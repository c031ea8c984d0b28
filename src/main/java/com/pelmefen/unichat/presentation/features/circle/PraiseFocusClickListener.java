/*
 * Click listener for the focus button of one PraiseAdapter row. It keeps the adapter, the row's
 * view holder and its Praise. On click it forwards all three, plus the clicked view, to
 * adapter.onFocusClick. PraiseAdapter creates a new instance on every bind.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.model.entities.Praise;

final class PraiseFocusClickListener implements View.OnClickListener {

  private final PraiseAdapter adapter;

  private final BaseViewHolder holder;

  private final Praise praise;

  private PraiseFocusClickListener(PraiseAdapter adapter, BaseViewHolder holder, Praise praise) {
    this.adapter = adapter;
    this.holder = holder;
    this.praise = praise;
  }

  public static View.OnClickListener create(PraiseAdapter adapter, BaseViewHolder holder,
      Praise praise) {

    return new PraiseFocusClickListener(adapter, holder, praise);
  }

  private static View.OnClickListener of(PraiseAdapter adapter, BaseViewHolder holder,
      Praise praise) {

    return new PraiseFocusClickListener(adapter, holder, praise);
  }

  @Override
  public void onClick(View p1) {
    // The adapter reads the position from the holder at this moment, so the value reflects the
    // row's current place in the list.
    adapter.onFocusClick(holder, praise, p1);
  }
}
