package com.pelmefen.unichat.domain;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.logging.Logger;

/**
 * Shared builders for the app's dialogs; none of them keep a reference to the dialogs they create.
 */
public enum DialogManager {
    INSTANCE;

    public MaterialDialog showLoadingDialog(Context context, String message) {
        // Back press cancels through handleBackKey, and the empty cancel listener means cancelling
        // only closes the dialog with no further effect.
        MaterialDialog loadingDialog = new MaterialDialog.Builder(context).b(message)
                .progress(true, 0)
                .a(false)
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
                .b(false)
                .h();

        // A freshly built dialog is never showing yet, so this branch always runs; callers must
        // keep the returned dialog to hide it later.
        if (!loadingDialog.isShowing()) {
            Logger.debug("loadingDialog.show...");
            loadingDialog.show();
        }
        return loadingDialog;
    }

    public MaterialDialog showLoadingDialog(Context context, @StringRes int message) {
        // Same as the String overload, but the message is a string resource id.
        MaterialDialog loadingDialog = new MaterialDialog.Builder(context).j(message)
                .progress(true, 0)
                .a(false)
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
                .b(false)
                .h();

        if (!loadingDialog.isShowing()) {
            Logger.debug("loadingDialog.show...");
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * Accepts null or an already dismissed dialog, so it can be called unconditionally during
     * cleanup.
     */
    public void hideLoadingDialog(MaterialDialog loadingDialog) {
        if (loadingDialog != null
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showConformDialog(Context context, String title, String content, MaterialDialog.SingleButtonCallback listener) {
        // Unlike the shorter overload, this one cancels on back press through handleBackKey.
        new MaterialDialog.Builder(context)
                .a(title)
                .b(content)
                .e("取消")
                .c("确定")
                .d(listener)
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return handleBackKey(dialog, keyCode, event);
                    }
                })
                .b(true)
                .i();
    }

    public void showConformDialog(Context context, String message, MaterialDialog.SingleButtonCallback listener) {
        // No key listener is set here, so the back key falls to the library's default handling.
        new MaterialDialog.Builder(context)
                .b(message)
                .e("取消")
                .c("确定")
                .d(listener)
                .b(false)
                .i();
    }

    public void showErrorDialog(Context context, String content) {
        // The positive button only dismisses the dialog; no result reaches the caller.
        new MaterialDialog.Builder(context)
                .a("温馨提示")
                .b(content)
                .c("确定")
                .d(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .i();
    }

    public void showErrorDialog(Context context, String message, MaterialDialog.SingleButtonCallback listener) {
        new MaterialDialog.Builder(context)
                .b(message)
                .c("确定")
                .d(listener)
                .b(false)
                .i();
    }

    public void showErrorDialog(Context context, @StringRes int message) {
        new MaterialDialog.Builder(context)
                .a("温馨提示")
                .j(message)
                .c("确定")
                .d(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .i();
    }


    public void showCancelDialog(Context context, MaterialDialog.SingleButtonCallback listener) {
        // Shown while waiting for an SMS code; the caller's listener decides what happens on each
        // button.
        new MaterialDialog.Builder(context)
                .a("温馨提示")
                .b("短信验证码可能略有延迟,确定取消并重新开始?")
                .e("等待")
                .c("重新开始")
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return handleBackKey(dialog, keyCode, event);
                    }
                })
                .d(listener)
                .b(false)
                .i();
    }

    public void showRegisteredDialog(Context context, MaterialDialog.SingleButtonCallback listener) {
        new MaterialDialog.Builder(context)
                .a("温馨提示")
                .b("您已经是快活用户,是否直接登录?")
                .e("取消")
                .c("直接登录")
                .keyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return handleBackKey(dialog, keyCode, event);
                    }
                })
                .d(listener)
                .b(false)
                .i();
    }

    public void showVerifyFailedDialog(Context context, MaterialDialog.SingleButtonCallback listener) {
        new MaterialDialog.Builder(context)
                .a("验证失败")
                .b("请重新输入!")
                .c("确定")
                .keyListener(DialogManager::handleBackKey)
                .d(listener)
                .b(false)
                .i();
    }

    // Cancels the dialog and consumes the event when the back key is pressed
    static boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key is consumed; every other key returns false so normal handling still
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancel();
            return true;
        }
        return false;
    }
}
