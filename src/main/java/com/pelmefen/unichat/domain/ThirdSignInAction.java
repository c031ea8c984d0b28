/*
 * Success callback that keeps a LoginManager, a dialog and a Context and, for each emitted
 * PutResult, calls loginManager.onThirdSignInSuccess with them.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.functions.Action1;

final class ThirdSignInAction implements Action1 {
    private final LoginManager loginManager;
    /**
     * Taken from create rather than from the emission, so every call acts on the same dialog
     * instance.
     */
    private final MaterialDialog dialog;
    private final Context context;

    private ThirdSignInAction(LoginManager loginManager, MaterialDialog dialog, Context context) {
        this.loginManager = loginManager;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void call(Object o) {
        // The emission must be the storio PutResult type; the raw interface defers the type check to
        // runtime.
        this.loginManager.onThirdSignInSuccess(this.dialog, this.context, (com.pushtorefresh.storio.sqlite.operations.put.PutResult) o);
    }

    /**
     * Arguments are stored as given, with no null checks, so a null shows up only when call
     * forwards it.
     */
    public static Action1 create(LoginManager loginManager, MaterialDialog dialog, Context context) {
        return new ThirdSignInAction(loginManager, dialog, context);
    }

    private static Action1 newInstance(LoginManager loginManager, MaterialDialog dialog, Context context) {
        return new ThirdSignInAction(loginManager, dialog, context);
    }
}
