/*
 * Stateless button callback that routes every MaterialDialog click to LoginManager.dismissDialog,
 * passing the dialog and the pressed action unchanged.
 */
package com.pelmefen.unichat.domain;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class DialogActionDelegate implements MaterialDialog.SingleButtonCallback {
    /**
     * One shared instance is enough because the callback keeps no per-dialog data.
     */
    private static final DialogActionDelegate instance = new DialogActionDelegate();

    private DialogActionDelegate() {
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        LoginManager.dismissDialog(materialDialog, dialogAction);
    }

    public static MaterialDialog.SingleButtonCallback getInstance() {
        return instance;
    }
}
