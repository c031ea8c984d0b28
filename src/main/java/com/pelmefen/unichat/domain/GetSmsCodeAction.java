/*
 * Callback for the SMS check result: it stores a LoginManager, a dialog, a phone string and a
 * Context. On each emitted JsonObject it calls loginManager.onSmsCheckResult with them in that
 * order.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import rx.functions.Action1;

final class GetSmsCodeAction implements Action1 {
    private final LoginManager loginManager;
    private final MaterialDialog dialog;
    private final String phone;
    private final Context context;

    /**
     * Here phone comes before context, while several sibling actions take the dialog and then the
     * context, so callers of create must follow this signature.
     */
    private GetSmsCodeAction(LoginManager loginManager, MaterialDialog dialog, String phone, Context context) {
        this.loginManager = loginManager;
        this.dialog = dialog;
        this.phone = phone;
        this.context = context;
    }

    @Override
    public void call(Object o) {
        this.loginManager.onSmsCheckResult(this.dialog, this.phone, this.context, (JsonObject) o);
    }

    public static Action1 create(LoginManager loginManager, MaterialDialog dialog, String phone, Context context) {
        return new GetSmsCodeAction(loginManager, dialog, phone, context);
    }

    private static Action1 newInstance(LoginManager loginManager, MaterialDialog dialog, String phone, Context context) {
        return new GetSmsCodeAction(loginManager, dialog, phone, context);
    }
}
