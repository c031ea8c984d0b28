package com.pelmefen.unichat.presentation.features.account;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Shared item click listener that forwards to the fragment, which ignores the click.
 */
final class LikesItemClickListener implements BaseQuickAdapter.c {
    private static final LikesItemClickListener INSTANCE = new LikesItemClickListener();

    private LikesItemClickListener() {
    }

    public static BaseQuickAdapter.c getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(View view, int position) {
        UserLikesFragment.onItemClick(view, position);
    }
}
