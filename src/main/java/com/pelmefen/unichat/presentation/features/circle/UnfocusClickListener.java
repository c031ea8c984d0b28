/*
 * Click handler for a recommend row's unfocus button that forwards the click to
 * RecommendAdapter.onUnfocusClicked. Like the focus handler, it keeps the view holder so the row
 * position is looked up when the click happens.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.model.entities.Recommend;

final class UnfocusClickListener implements View.OnClickListener {

    private final RecommendAdapter adapter;
    private final BaseViewHolder viewHolder;
    private final Recommend recommend;

    private UnfocusClickListener(RecommendAdapter adapter, BaseViewHolder viewHolder, Recommend recommend) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.recommend = recommend;
    }

    public static View.OnClickListener create(RecommendAdapter adapter, BaseViewHolder viewHolder, Recommend recommend) {
        return new UnfocusClickListener(adapter, viewHolder, recommend);
    }

    @Override
    public void onClick(View v) {
        adapter.onUnfocusClicked(viewHolder, recommend, v);
    }
}
