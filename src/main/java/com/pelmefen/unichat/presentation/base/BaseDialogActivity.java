/*
 * Adds a single reusable loading dialog and a lifecycle-bound stream of the local user to
 * BaseActivity. Each show method builds the dialog lazily as non-cancelable, with a key listener
 * that cancels it on Back. If the dialog is not visible, the method shows it; if it is already
 * showing, the method only replaces its text. hideLoadingDialog dismisses the dialog and drops the
 * reference, so the next show builds a new one.
 */
package com.pelmefen.unichat.presentation.base;

import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelmefen.unichat.R;
import com.pelmefen.unichat.common.utils.RxSchedulers;
import com.pelmefen.unichat.domain.UserManager;
import com.pelmefen.unichat.model.entities.User;
import com.trello.rxlifecycle.ActivityEvent;

import rx.Observable;

/**
 *  dialog base activity
*/
public class BaseDialogActivity extends BaseActivity {


    /**
     * Built lazily and shared by both show methods. hideLoadingDialog nulls it after dismissing
     * it.
     */
    protected MaterialDialog dialog;

    protected void showLoadingDialog(String content) {

        // Only the first call's builder settings apply. A later call reuses this dialog, including
        // the key listener it was built with.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this)
                    .contentColorRes(R.color.black_26)
                    .content(content)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .keyListener(StringDialogKeyListener.getInstance())
                    .cancelable(false)
                    .build();
        }
        if (!dialog.isShowing()) {
            timber.log.Timber.d("loadingDialog.show...");
            dialog.show();
        } else {
            // The dialog is already visible, so its text is swapped in place instead of showing a
            // second dialog.
            timber.log.Timber.d("loadingDialog.setContent...");
            dialog.setContent((CharSequence) content);
        }
    }

    protected void showLoadingDialogWithRes(@StringRes int messageRes) {

        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this)
                    .contentColorRes(R.color.black_26)
                    .content(messageRes)
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .keyListener(ResDialogKeyListener.getInstance())
                    .cancelable(false)
                    .build();
        }
        if (!dialog.isShowing()) {
            timber.log.Timber.d("loadingDialog.show...");
            dialog.show();
        } else {
            timber.log.Timber.d("loadingDialog.setContent...");
            dialog.setContent(messageRes);
        }
    }

    protected void hideLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Dropping the reference makes the next show call build a fresh dialog.
            dialog = null;
        }
    }


    /**
     * observe the local user until the activity is destroyed
     */
    protected Observable<User> observeLocalUser() {
        // Lifecycle binding is applied before the scheduler transformer, so it wraps the raw user
        // stream.
        return UserManager.INSTANCE.getUserLocal()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.ioMainTransformer());
    }

    /**
     * Back cancels the dialog and consumes the key, and any other key returns false and passes
     * through. This explicit cancel() is how Back closes a dialog that was built with
     * cancelable(false).
     */
    static boolean handleStringDialogBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancel();
            return true;
        } else {
            return false;
        }
    }
    /**
     * Behaves the same as handleStringDialogBackKey, but is reached through ResDialogKeyListener.
     */
    static boolean handleResDialogBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancel();
            return true;
        } else {
            return false;
        }
    }

}
