/*
 * Error callback holding a LoginManager, a Context and a dialog; each Throwable it receives goes
 * to loginManager.onSmsCodeSendError with them.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.functions.Action1;

final class GetSmsCodeFailureAction implements Action1 {
    private final LoginManager loginManager;
    private final Context context;
    private final MaterialDialog dialog;

    private GetSmsCodeFailureAction(LoginManager loginManager, Context context, MaterialDialog dialog) {
        this.loginManager = loginManager;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void call(Object o) {
        // This class differs from GetSmsCodeErrorAction only in the target, onSmsCodeSendError, so
        // swapping the two classes would route failures to the wrong handler.
        this.loginManager.onSmsCodeSendError(this.context, this.dialog, (Throwable) o);
    }

    public static Action1 create(LoginManager loginManager, Context context, MaterialDialog dialog) {
        return new GetSmsCodeFailureAction(loginManager, context, dialog);
    }

    private static Action1 newInstance(LoginManager loginManager, Context context, MaterialDialog dialog) {
        return new GetSmsCodeFailureAction(loginManager, context, dialog);
    }
}
