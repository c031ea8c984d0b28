/*
 * Subscriber callback for the register check: it captures a LoginManager, a dialog, a Context and
 * three strings when created. On each emitted Boolean it forwards all of them to
 * loginManager.onRegisterCheckResult.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.functions.Action1;

final class CheckUserRegisterAction implements Action1 {
    private final LoginManager loginManager;
    private final MaterialDialog dialog;
    private final Context context;
    /**
     * The three strings have the same type, so a swapped argument to create compiles yet reorders
     * them in onRegisterCheckResult.
     */
    private final String first;
    private final String second;
    private final String third;

    private CheckUserRegisterAction(LoginManager loginManager, MaterialDialog dialog, Context context, String first, String second, String third) {
        this.loginManager = loginManager;
        this.dialog = dialog;
        this.context = context;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void call(Object o) {
        // The raw Action1 lets any object reach this cast, and an emission that is not a Boolean
        // throws ClassCastException. A null emission passes the cast unchanged.
        this.loginManager.onRegisterCheckResult(this.dialog, this.context, this.first, this.second, this.third, (Boolean) o);
    }

    public static Action1 create(LoginManager loginManager, MaterialDialog dialog, Context context, String first, String second, String third) {
        return new CheckUserRegisterAction(loginManager, dialog, context, first, second, third);
    }

    private static Action1 newInstance(LoginManager loginManager, MaterialDialog dialog, Context context, String first, String second, String third) {
        return new CheckUserRegisterAction(loginManager, dialog, context, first, second, third);
    }
}
