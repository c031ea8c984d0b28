/*
 * Success callback for registration that keeps a LoginManager, a dialog and a Context and calls
 * loginManager.onRegisterSuccess with them and each emitted PutResult.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.functions.Action1;

final class UserRegisterAction implements Action1 {
    private final LoginManager loginManager;
    /**
     * Fixed at creation, so the same dialog is handed to onRegisterSuccess for every emission.
     */
    private final MaterialDialog dialog;
    private final Context context;

    private UserRegisterAction(LoginManager loginManager, MaterialDialog dialog, Context context) {
        this.loginManager = loginManager;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void call(Object o) {
        // The cast is unchecked at compile time, so the upstream type must stay the storio PutResult type.
        this.loginManager.onRegisterSuccess(this.dialog, this.context, (com.pushtorefresh.storio.sqlite.operations.put.PutResult) o);
    }

    /**
     * No argument is validated, so a null surfaces only when call forwards it.
     */
    public static Action1 create(LoginManager loginManager, MaterialDialog dialog, Context context) {
        return new UserRegisterAction(loginManager, dialog, context);
    }

    private static Action1 newInstance(LoginManager loginManager, MaterialDialog dialog, Context context) {
        return new UserRegisterAction(loginManager, dialog, context);
    }
}
