/*
 * MaterialDialog button callback that holds a LoginManager, a Context and a phone string. Each
 * click passes them, then the clicked dialog and the pressed DialogAction, to
 * loginManager.onPasswordSmsAction.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class DialogActionWithPhoneListener implements MaterialDialog.SingleButtonCallback {
    private final LoginManager loginManager;
    private final Context context;
    /**
     * Fixed at creation, so a click always uses the phone value known when create was called, not
     * any later one.
     */
    private final String phone;

    private DialogActionWithPhoneListener(LoginManager loginManager, Context context, String phone) {
        this.loginManager = loginManager;
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The dialog here comes from the click rather than a field, so the same listener works
        // with whichever dialog it is registered on.
        this.loginManager.onPasswordSmsAction(this.context, this.phone, materialDialog, dialogAction);
    }

    public static MaterialDialog.SingleButtonCallback create(LoginManager loginManager, Context context, String phone) {
        return new DialogActionWithPhoneListener(loginManager, context, phone);
    }

    private static MaterialDialog.SingleButtonCallback newInstance(LoginManager loginManager, Context context, String phone) {
        return new DialogActionWithPhoneListener(loginManager, context, phone);
    }
}
