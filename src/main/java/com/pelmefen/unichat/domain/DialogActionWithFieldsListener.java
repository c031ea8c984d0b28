/*
 * MaterialDialog button callback that carries a LoginManager, a Context and three strings from
 * creation to click time. On a click it calls loginManager.onConfirmRegisterAction with them, plus
 * the dialog and the pressed action.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class DialogActionWithFieldsListener implements MaterialDialog.SingleButtonCallback {
    private final LoginManager loginManager;
    private final Context context;
    /**
     * All three share type String, so a swapped argument to create compiles yet passes the wrong
     * value to onConfirmRegisterAction.
     */
    private final String first;
    private final String second;
    private final String third;

    private DialogActionWithFieldsListener(LoginManager loginManager, Context context, String first, String second, String third) {
        this.loginManager = loginManager;
        this.context = context;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The dialog comes from the click, not from a field, so the callback acts on whichever
        // dialog it is attached to.
        this.loginManager.onConfirmRegisterAction(this.context, this.first, this.second, this.third, materialDialog, dialogAction);
    }

    public static MaterialDialog.SingleButtonCallback create(LoginManager loginManager, Context context, String first, String second, String third) {
        return new DialogActionWithFieldsListener(loginManager, context, first, second, third);
    }

    private static MaterialDialog.SingleButtonCallback newInstance(LoginManager loginManager, Context context, String first, String second, String third) {
        return new DialogActionWithFieldsListener(loginManager, context, first, second, third);
    }
}
