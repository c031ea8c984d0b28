/*
 * Stateless singleton key listener for the loading dialog built from a plain string. onKey
 * delegates to BaseDialogActivity.handleStringDialogBackKey, which cancels the dialog on Back.
 */
package com.pelmefen.unichat.presentation.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class StringDialogKeyListener implements DialogInterface.OnKeyListener {

    /**
     * One instance serves every caller of getInstance, because the listener keeps no state.
     */
    private static final StringDialogKeyListener instance = new StringDialogKeyListener();

    public static DialogInterface.OnKeyListener getInstance() {
        return instance;
    }

    private StringDialogKeyListener() {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        return BaseDialogActivity.handleStringDialogBackKey(dialog, keyCode, event);
    }
}
