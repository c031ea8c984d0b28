/*
 * Turns a selection in the resend dialog's item list into a call to
 * LoginVerifyCodeActivity.sendVerifyCode, passing the dialog, item view, position and text
 * unchanged. The activity then restarts its countdown and requests a new code.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class SendCodeCallback implements MaterialDialog.ListCallback {
    private final LoginVerifyCodeActivity activity;

    private SendCodeCallback(LoginVerifyCodeActivity activity) {
        this.activity = activity;
    }

    public static MaterialDialog.ListCallback of(LoginVerifyCodeActivity activity){
        return forActivity(activity);
    }

    private static MaterialDialog.ListCallback forActivity(LoginVerifyCodeActivity activity){
        return new SendCodeCallback(activity);
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence){
        activity.sendVerifyCode(materialDialog, view, i, charSequence);
    }
}
