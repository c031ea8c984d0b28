/*
 * Builds a View.OnClickListener bound to one AccountFragment; callers get it through of(), which
 * goes through wrap(), the only place the private constructor is called.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;

/**
 * Click listener that forwards every click to AccountFragment.onBackClick with its fragment.
 */
final class AccountClickAction implements View.OnClickListener {

    /**
     * Held for the listener's whole life, so a view keeping this listener also keeps the fragment
     * reachable.
     */
    private final AccountFragment fragment;

    private AccountClickAction(AccountFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener of(AccountFragment fragment) {
        return wrap(fragment);
    }

    private static View.OnClickListener wrap(AccountFragment fragment) {
        return new AccountClickAction(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onBackClick(view);
    }

}
