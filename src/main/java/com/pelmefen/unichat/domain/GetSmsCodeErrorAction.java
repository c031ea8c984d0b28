/*
 * Error callback that keeps a LoginManager, a Context and a dialog and hands each emitted
 * Throwable, with them, to loginManager.onSmsCheckError.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.functions.Action1;

final class GetSmsCodeErrorAction implements Action1 {
    private final LoginManager loginManager;
    private final Context context;
    private final MaterialDialog dialog;

    private GetSmsCodeErrorAction(LoginManager loginManager, Context context, MaterialDialog dialog) {
        this.loginManager = loginManager;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void call(Object o) {
        // Rx onError values are Throwables, so this cast holds when the action is the error
        // handler. As a success handler, a non-Throwable emission throws ClassCastException.
        this.loginManager.onSmsCheckError(this.context, this.dialog, (Throwable) o);
    }

    public static Action1 create(LoginManager loginManager, Context context, MaterialDialog dialog) {
        return new GetSmsCodeErrorAction(loginManager, context, dialog);
    }

    private static Action1 newInstance(LoginManager loginManager, Context context, MaterialDialog dialog) {
        return new GetSmsCodeErrorAction(loginManager, context, dialog);
    }
}
