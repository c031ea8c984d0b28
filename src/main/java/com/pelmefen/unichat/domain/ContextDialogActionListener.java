/*
 * Button callback for a MaterialDialog. It forwards every click, with the dialog and the pressed
 * DialogAction, to the static LoginManager.onRegisteredDialogAction along with the Context
 * captured at creation.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class ContextDialogActionListener implements MaterialDialog.SingleButtonCallback {
    /**
     * This is the only state; it is fixed at creation and reused for every click the listener
     * receives.
     */
    private final Context context;

    private ContextDialogActionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        LoginManager.onRegisteredDialogAction(this.context, materialDialog, dialogAction);
    }

    public static MaterialDialog.SingleButtonCallback create(Context context) {
        return new ContextDialogActionListener(context);
    }

    private static MaterialDialog.SingleButtonCallback newInstance(Context context) {
        return new ContextDialogActionListener(context);
    }
}
