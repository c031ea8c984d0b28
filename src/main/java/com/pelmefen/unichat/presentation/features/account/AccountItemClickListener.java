/*
 * Stateless singleton that receives recycler item clicks from a BaseQuickAdapter and forwards the
 * clicked view and its adapter position to the static AccountFragment.ignoreViewState, so no
 * fragment instance is needed.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

final class AccountItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private AccountItemClickListener() {

    }

    private static final AccountItemClickListener instance = new AccountItemClickListener();

    public static BaseQuickAdapter.OnRecyclerViewItemClickListener getInstance() {
        return instance;
    }

    @Override
    public void onItemClick(View view, int position) {
        AccountFragment.ignoreViewState(view, position);
    }

}
