/*
 * Success callback for credential sign-in: it keeps a LoginManager, a dialog and a Context, and
 * when a PutResult is emitted it calls loginManager.onCredentialSignInSuccess with them.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.functions.Action1;

final class DoLoginWithCredentialAction implements Action1 {
    private final LoginManager loginManager;
    /**
     * The dialog is the one given to create, not one supplied by the emission, so the callback
     * always acts on that same instance.
     */
    private final MaterialDialog dialog;
    private final Context context;

    private DoLoginWithCredentialAction(LoginManager loginManager, MaterialDialog dialog, Context context) {
        this.loginManager = loginManager;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void call(Object o) {
        // The emitted value must be the storio PutResult type; the raw Action1 leaves this cast unchecked
        // until runtime.
        this.loginManager.onCredentialSignInSuccess(this.dialog, this.context, (com.pushtorefresh.storio.sqlite.operations.put.PutResult) o);
    }

    public static Action1 create(LoginManager loginManager, MaterialDialog dialog, Context context) {
        return new DoLoginWithCredentialAction(loginManager, dialog, context);
    }

    private static Action1 newInstance(LoginManager loginManager, MaterialDialog dialog, Context context) {
        return new DoLoginWithCredentialAction(loginManager, dialog, context);
    }
}
