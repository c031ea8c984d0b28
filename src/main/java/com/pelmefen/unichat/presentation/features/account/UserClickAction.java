/*
 * Creates a View.OnClickListener bound to one AccountFragment2 through of() and wrap(). The held
 * reference keeps that fragment reachable for as long as a view holds the listener.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.view.View;

/**
 * Click listener that forwards every click to AccountFragment2.onNavigationClick with its fragment.
 */
final class UserClickAction implements View.OnClickListener {

    private final AccountFragment2 fragment;

    private UserClickAction(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener of(AccountFragment2 fragment) {
        return wrap(fragment);
    }

    private static View.OnClickListener wrap(AccountFragment2 fragment) {
        return new UserClickAction(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onNavigationClick(view);
    }

}
