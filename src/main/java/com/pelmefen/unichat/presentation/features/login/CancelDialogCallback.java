/*
 * Forwards a button press in the verify screen's cancel-confirmation dialog to
 * LoginVerifyCodeActivity.onCancelDialogAction. It passes both the dialog and the pressed
 * DialogAction, so the activity decides whether to only dismiss or also finish.
 */
package com.pelmefen.unichat.presentation.features.login;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class CancelDialogCallback implements MaterialDialog.SingleButtonCallback {
    private final LoginVerifyCodeActivity activity;

    private CancelDialogCallback(LoginVerifyCodeActivity activity) {
        this.activity = activity;
    }

    public static MaterialDialog.SingleButtonCallback of(LoginVerifyCodeActivity activity){
        return forActivity(activity);
    }

    private static MaterialDialog.SingleButtonCallback forActivity(LoginVerifyCodeActivity activity){
        return new CancelDialogCallback(activity);
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Every button of the dialog lands here; the activity finishes only for POSITIVE.
        activity.onCancelDialogAction(dialog,which);
    }
}
