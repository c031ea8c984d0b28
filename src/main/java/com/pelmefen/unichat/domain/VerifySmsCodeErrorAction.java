/*
 * Error callback that holds a LoginManager, a Context and a dialog and forwards each emitted
 * Throwable, with them, to loginManager.onSmsVerifyError.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.functions.Action1;

final class VerifySmsCodeErrorAction implements Action1 {
    private final LoginManager loginManager;
    private final Context context;
    private final MaterialDialog dialog;

    private VerifySmsCodeErrorAction(LoginManager loginManager, Context context, MaterialDialog dialog) {
        this.loginManager = loginManager;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void call(Object o) {
        // Rx delivers onError values as Throwable, so the cast holds when this is the error
        // handler. Used for success items, anything else would throw ClassCastException.
        this.loginManager.onSmsVerifyError(this.context, this.dialog, (Throwable) o);
    }

    public static Action1 create(LoginManager loginManager, Context context, MaterialDialog dialog) {
        return new VerifySmsCodeErrorAction(loginManager, context, dialog);
    }

    private static Action1 newInstance(LoginManager loginManager, Context context, MaterialDialog dialog) {
        return new VerifySmsCodeErrorAction(loginManager, context, dialog);
    }
}
