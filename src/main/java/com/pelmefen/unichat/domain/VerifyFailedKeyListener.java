/*
 * Shared stateless key listener for dialogs: it hands each key event to
 * DialogManager.handleBackKey and returns that result, which tells Android whether the key was
 * consumed.
 */
package com.pelmefen.unichat.domain;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class VerifyFailedKeyListener implements DialogInterface.OnKeyListener{
    private static final VerifyFailedKeyListener instance = new VerifyFailedKeyListener();

    private VerifyFailedKeyListener() {
    }

    public static DialogInterface.OnKeyListener getInstance() {
        return instance;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return DialogManager.handleBackKey(dialog, keyCode, event);
    }
}
