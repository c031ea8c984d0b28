/*
 * Single shared item-click listener installed on the fans list adapter in
 * FansListFragment.onSetupViews; it passes each click to the static
 * FansListFragment.handleItemChildClick, whose body is empty.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class FansItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private FansItemClickListener() {

    }

    private static final FansItemClickListener instance = new FansItemClickListener();

    public static BaseQuickAdapter.OnRecyclerViewItemClickListener getInstance() {
        return instance;
    }

    @Override
    public void onItemClick(View view, int position) {
        FansListFragment.handleItemChildClick(view, position);
    }

}
