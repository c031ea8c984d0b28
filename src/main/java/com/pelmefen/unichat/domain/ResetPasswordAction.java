/*
 * Success callback for a password reset. It hands the dialog and an Action1 fixed at creation,
 * plus each emitted storio PutResult, to the static LoginManager.onResetPasswordSuccess.
 */
package com.pelmefen.unichat.domain;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.functions.Action1;

final class ResetPasswordAction implements Action1 {
    private final MaterialDialog dialog;
    /**
     * Passed on untouched; whether and when it runs is up to onResetPasswordSuccess.
     */
    private final Action1 callback;

    private ResetPasswordAction(MaterialDialog dialog, Action1 callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void call(Object o) {
        LoginManager.onResetPasswordSuccess(this.dialog, this.callback, (com.pushtorefresh.storio.sqlite.operations.put.PutResult) o);
    }

    public static Action1 create(MaterialDialog dialog, Action1 callback) {
        return new ResetPasswordAction(dialog, callback);
    }

    private static Action1 newInstance(MaterialDialog dialog, Action1 callback) {
        return new ResetPasswordAction(dialog, callback);
    }
}
