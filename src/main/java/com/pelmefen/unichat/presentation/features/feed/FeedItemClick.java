/*
 * Stateless singleton that forwards item clicks from the feed adapter to FeedFragment's static
 * onItemClick, so one listener instance serves every adapter without holding a fragment reference.
 */
package com.pelmefen.unichat.presentation.features.feed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class FeedItemClick implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private static final FeedItemClick INSTANCE = new FeedItemClick();

    private FeedItemClick() {

    }

    public static BaseQuickAdapter.OnRecyclerViewItemClickListener getInstance() {

        return INSTANCE;
    }

    @Override
    public void onItemClick(View view, int position) {
        FeedFragment.onItemClick(view, position);
    }
}
