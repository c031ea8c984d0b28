/*
 * Success callback that needs no LoginManager instance: it captures a dialog, a Context and four
 * strings, and calls the static LoginManager.onSmsCodeSent with them plus the emission.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import rx.functions.Action1;

final class GetSmsCodeSuccessAction implements Action1 {
    private final MaterialDialog dialog;
    private final Context context;
    /**
     * The four strings reach onSmsCodeSent positionally, first through fourth, and the compiler
     * cannot catch a wrong order in create.
     */
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;

    private GetSmsCodeSuccessAction(MaterialDialog dialog, Context context, String first, String second, String third, String fourth) {
        this.dialog = dialog;
        this.context = context;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void call(Object o) {
        // The emission is cast to Void, so the stream may only emit null; any real object throws
        // ClassCastException here.
        LoginManager.onSmsCodeSent(this.dialog, this.context, this.first, this.second, this.third, this.fourth, (Void) o);
    }

    public static Action1 create(MaterialDialog dialog, Context context, String first, String second, String third, String fourth) {
        return new GetSmsCodeSuccessAction(dialog, context, first, second, third, fourth);
    }

    private static Action1 newInstance(MaterialDialog dialog, Context context, String first, String second, String third, String fourth) {
        return new GetSmsCodeSuccessAction(dialog, context, first, second, third, fourth);
    }
}
