/*
 * Click listener for one row. It captures the adapter, view holder and Relation when it is
 * created, and on click passes them with the clicked view to PraiseAdapter's static access$5800.
 * The captured relation is the one bound at creation, so rebinding a holder needs a fresh
 * listener.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.model.entities.Relation;

final class RelationToggleClickListener implements View.OnClickListener {
  private final PraiseAdapter adapter;

  private final BaseViewHolder item;

  private final Relation relation;

  private RelationToggleClickListener(PraiseAdapter adapter, BaseViewHolder item, Relation relation) {
    this.adapter = adapter;
    this.item = item;
    this.relation = relation;
  }

  public static View.OnClickListener create(PraiseAdapter adapter, BaseViewHolder item,
      Relation relation) {
    return new RelationToggleClickListener(adapter, item, relation);
  }

  private static View.OnClickListener newListener(PraiseAdapter adapter, BaseViewHolder item,
      Relation relation) {
    return new RelationToggleClickListener(adapter, item, relation);
  }

  @Override
  public void onClick(View view) {
    PraiseAdapter.access$5800(adapter, item, relation, view);
  }
}
