/*
 * Adapts a LoginVerifyCodeActivity to View.OnClickListener for the toolbar's navigation icon. Each
 * click goes through the package-level accessNavigationClick bridge to the activity's private
 * handler.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private final LoginVerifyCodeActivity activity;

    private BackClickListener(LoginVerifyCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new listener that keeps a strong reference to the activity for as long as
     * the view holds it.
     */
    public static View.OnClickListener of(LoginVerifyCodeActivity activity){
        return forActivity(activity);
    }

    private static View.OnClickListener forActivity(LoginVerifyCodeActivity activity){
        return new BackClickListener(activity);
    }

    @Override
    public void onClick(View view){
        LoginVerifyCodeActivity.accessNavigationClick(activity, view);
    }
}
