/*
 * Shared, stateless item click listener that forwards each clicked view and adapter position to
 * UserLikesFragment.onItemClick, whose body is empty, so taps on items in the likes list have no
 * effect.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class LikesItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    private static final LikesItemClickListener INSTANCE = new LikesItemClickListener();

    private LikesItemClickListener() {
    }

    public static BaseQuickAdapter.OnRecyclerViewItemClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onItemClick(View view, int position) {
        UserLikesFragment.onItemClick(view, position);
    }
}
