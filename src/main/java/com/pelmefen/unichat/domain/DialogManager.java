/*
 * Builds and shows MaterialDialog instances for loading, confirmation, error and sign-up prompts
 * from a stateless enum instance. Only the loading dialogs are returned, so the caller can later
 * pass that same object to hideLoadingDialog. The other dialogs are shown and not kept, and the
 * caller's SingleButtonCallback handles any button press. Several builders install handleBackKey
 * as the key listener, so the back key still cancels those dialogs even when they are built with
 * cancelable(false), since Dialog.cancel() does not check that flag.
 */
package com.pelmefen.unichat.domain;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.logging.Logger;

public enum DialogManager {
    INSTANCE;

    public MaterialDialog showLoadingDialog(Context context, String message) {
        // Indeterminate progress with the given text; cancelable(false) stops outside touches from
        // closing it, while the key listener still lets back cancel it.
        MaterialDialog loadingDialog = new MaterialDialog.Builder(context).content(message)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return handleBackKey(dialog, keyCode, event);
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling via back does nothing extra here, so the caller's task keeps
                    // running and it is up to the caller to notice.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .cancelable(false)
                .build();

        if (!loadingDialog.isShowing()) {
            Logger.debug("loadingDialog.show...");
            loadingDialog.show();
        }
        // The caller must keep this reference; hideLoadingDialog is the only way the code here
        // closes it.
        return loadingDialog;
    }

    public MaterialDialog showLoadingDialog(Context context, @StringRes int message) {
        // Same as the String overload, but the text comes from a string resource id.
        MaterialDialog loadingDialog = new MaterialDialog.Builder(context).content(message)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return handleBackKey(dialog, keyCode, event);
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .cancelable(false)
                .build();

        if (!loadingDialog.isShowing()) {
            Logger.debug("loadingDialog.show...");
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public void hideLoadingDialog(MaterialDialog loadingDialog) {
        // Both null and already-dismissed dialogs are ignored, so it is fine to call this more
        // than once or before a dialog was created.
        if (loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showConformDialog(Context context, String title, String content, MaterialDialog.SingleButtonCallback listener) {
        // Cancel/OK confirmation with a title. onAny sends both buttons to one listener, which
        // tells them apart by the DialogAction argument.
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .negativeText("取消")
                .positiveText("确定")
                .onAny(listener)
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return handleBackKey(dialog, keyCode, event);
                    }
                })
                .cancelable(true)
                .show();
    }

    public void showConformDialog(Context context, String message, MaterialDialog.SingleButtonCallback listener) {
        // Unlike the titled overload, there is no key listener and it is built with
        // cancelable(false), so back does nothing and only a button press answers it.
        new MaterialDialog.Builder(context)
                .content(message)
                .negativeText("取消")
                .positiveText("确定")
                .onAny(listener)
                .cancelable(false)
                .show();
    }

    public void showErrorDialog(Context context, String content) {
        // Single OK button that just closes the dialog; the caller gets no callback.
        new MaterialDialog.Builder(context)
                .title("温馨提示")
                .content(content)
                .positiveText("确定")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showErrorDialog(Context context, String message, MaterialDialog.SingleButtonCallback listener) {
        // Not cancelable and without a key listener, so only the OK button, through the caller's
        // listener, ends it.
        new MaterialDialog.Builder(context)
                .content(message)
                .positiveText("确定")
                .onAny(listener)
                .cancelable(false)
                .show();
    }

    /**
     * Resource-id version of the titled error dialog, with the same self-dismissing OK button.
     */
    public void showErrorDialog(Context context, @StringRes int message) {
        new MaterialDialog.Builder(context)
                .title("温馨提示")
                .content(message)
                .positiveText("确定")
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    public void showCancelDialog(Context context, MaterialDialog.SingleButtonCallback listener) {
        // Asks whether to cancel while waiting for an SMS code; the positive action means restart
        // and the negative means keep waiting.
        new MaterialDialog.Builder(context)
                .title("温馨提示")
                .content("短信验证码可能略有延迟,确定取消并重新开始?")
                .negativeText("等待")
                .positiveText("重新开始")
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return handleBackKey(dialog, keyCode, event);
                    }
                })
                .onAny(listener)
                .cancelable(false)
                .show();
    }

    public void showRegisteredDialog(Context context, MaterialDialog.SingleButtonCallback listener) {
        // Tells an already-registered user they can log in directly; positive is "log in
        // directly", negative is cancel.
        new MaterialDialog.Builder(context)
                .title("温馨提示")
                .content("您已经是快活用户,是否直接登录?")
                .negativeText("取消")
                .positiveText("直接登录")
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return handleBackKey(dialog, keyCode, event);
                    }
                })
                .onAny(listener)
                .cancelable(false)
                .show();
    }

    public void showVerifyFailedDialog(Context context, MaterialDialog.SingleButtonCallback listener) {
        // The method reference behaves the same as the anonymous listeners above.
        new MaterialDialog.Builder(context)
                .title("验证失败")
                .content("请重新输入!")
                .positiveText("确定")
                .keyListener(DialogManager::handleBackKey)
                .onAny(listener)
                .cancelable(false)
                .show();
    }

    // Cancels the dialog and consumes the event when the back key is pressed
    static boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Any other key returns false, so the dialog's normal key handling still applies to it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancel();
            return true;
        }
        return false;
    }
}
