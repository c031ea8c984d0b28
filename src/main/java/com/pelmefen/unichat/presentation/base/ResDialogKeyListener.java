/*
 * Stateless singleton key listener for the loading dialog built from a string resource. onKey
 * delegates to BaseDialogActivity.handleResDialogBackKey, which cancels the dialog on Back.
 */
package com.pelmefen.unichat.presentation.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ResDialogKeyListener implements DialogInterface.OnKeyListener {

    /**
     * One instance serves every caller of getInstance, because the listener holds no state.
     */
    private static final ResDialogKeyListener instance = new ResDialogKeyListener();

    public static DialogInterface.OnKeyListener getInstance() {
        return instance;
    }

    private ResDialogKeyListener() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        return BaseDialogActivity.handleResDialogBackKey(dialog, keyCode, event);
    }
}
