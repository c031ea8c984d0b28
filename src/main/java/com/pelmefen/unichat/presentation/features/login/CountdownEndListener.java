/*
 * Links a CountdownView's end event to LoginVerifyCodeActivity's private onCountdownEnd through
 * the static accessCountdownEnd bridge. When time runs out, the verify screen hides the countdown
 * and shows the resend button again.
 */
package com.pelmefen.unichat.presentation.features.login;

import com.pelmefen.library.widget.CountdownView;

final class CountdownEndListener implements CountdownView.OnCountdownEndListener {
    private final LoginVerifyCodeActivity activity;

    private CountdownEndListener(LoginVerifyCodeActivity activity) {
        this.activity = activity;
    }

    public static CountdownView.OnCountdownEndListener of(LoginVerifyCodeActivity activity){
        return forActivity(activity);
    }

    private static CountdownView.OnCountdownEndListener forActivity(LoginVerifyCodeActivity activity) {
        return new CountdownEndListener(activity);
    }

    @Override
    public void onEnd(CountdownView view) {
        LoginVerifyCodeActivity.accessCountdownEnd(activity, view);
    }
}
