/*
 * Click listener for one adapter row. It captures the PraiseAdapter, the row's view holder and the
 * Relation when it is created, and on click passes them with the clicked view to
 * adapter.onFocusClick. Because the relation is fixed when the listener is made, a holder rebound
 * to another relation needs a new listener.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.model.entities.Relation;

final class RelationClickListener implements View.OnClickListener {
  private final PraiseAdapter adapter;

  private final BaseViewHolder item;

  private final Relation relation;

  private RelationClickListener(PraiseAdapter adapter, BaseViewHolder item, Relation relation) {
    this.adapter = adapter;
    this.item = item;
    this.relation = relation;
  }

  public static View.OnClickListener create(PraiseAdapter adapter, BaseViewHolder item, Relation relation) {
    return new RelationClickListener(adapter, item, relation);
  }

  private static View.OnClickListener newListener(PraiseAdapter adapter, BaseViewHolder item, Relation relation) {
    return new RelationClickListener(adapter, item, relation);
  }

  @Override
  public void onClick(View view) {
    adapter.onFocusClick(item, relation, view);
  }
}
