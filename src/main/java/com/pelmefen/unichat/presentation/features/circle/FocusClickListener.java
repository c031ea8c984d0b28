/*
 * Click handler for a recommend row's focus button that forwards the click to
 * RecommendAdapter.onFocusClicked. It keeps the view holder rather than a position, so the
 * position is read at click time and reflects moves since binding.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmefen.unichat.model.entities.Recommend;

final class FocusClickListener implements View.OnClickListener {

    private final RecommendAdapter adapter;
    private final BaseViewHolder viewHolder;
    private final Recommend recommend;

    private FocusClickListener(RecommendAdapter adapter, BaseViewHolder viewHolder, Recommend recommend) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.recommend = recommend;
    }

    public static View.OnClickListener create(RecommendAdapter adapter, BaseViewHolder viewHolder, Recommend recommend) {
        return new FocusClickListener(adapter, viewHolder, recommend);
    }

    @Override
    public void onClick(View v) {
        adapter.onFocusClicked(viewHolder, recommend, v);
    }
}
