/*
 * Callback for a verified SMS code: it captures a LoginManager, a dialog, a phone string, a
 * Context and four more strings. On each emitted JsonObject it passes all of them, plus the
 * object, to loginManager.onSmsCodeVerified.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import rx.functions.Action1;

final class VerifySmsCodeAction implements Action1 {
    private final LoginManager loginManager;
    private final MaterialDialog dialog;
    private final String phone;
    private final Context context;
    /**
     * Five values here share type String (phone and first through fourth), so mixing up their
     * order in create compiles but delivers the wrong values to onSmsCodeVerified.
     */
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;

    private VerifySmsCodeAction(LoginManager loginManager, MaterialDialog dialog, String phone, Context context, String first, String second, String third, String fourth) {
        this.loginManager = loginManager;
        this.dialog = dialog;
        this.phone = phone;
        this.context = context;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void call(Object o) {
        // A non-JsonObject item throws ClassCastException here before onSmsCodeVerified is
        // reached, since the raw Action1 accepts any Object.
        this.loginManager.onSmsCodeVerified(this.dialog, this.phone, this.context, this.first, this.second, this.third, this.fourth, (JsonObject) o);
    }

    public static Action1 create(LoginManager loginManager, MaterialDialog dialog, String phone, Context context, String first, String second, String third, String fourth) {
        return new VerifySmsCodeAction(loginManager, dialog, phone, context, first, second, third, fourth);
    }

    private static Action1 newInstance(LoginManager loginManager, MaterialDialog dialog, String phone, Context context, String first, String second, String third, String fourth) {
        return new VerifySmsCodeAction(loginManager, dialog, phone, context, first, second, third, fourth);
    }
}
