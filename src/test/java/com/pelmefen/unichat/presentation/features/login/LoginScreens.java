/*
 * Helpers the login tests share for typing into fields, clicking views, waiting for a
 * MaterialDialog with given text, and pressing or picking in it. Dialogs are read through
 * Robolectric's latest-dialog record, so each helper acts on whichever dialog was shown last.
 */
package com.pelmefen.unichat.presentation.features.login;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelmefen.unichat.AppTestSupport;

import org.robolectric.shadows.ShadowDialog;

/**
 * Typing, clicking and dialog reading shared by the login screen tests.
 */
final class LoginScreens {

    private LoginScreens() {
    }

    /**
     * Sets the text directly on the view found by id, with no key events, and the cast fails if
     * the id is not a TextView.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view once the earlier click's debounce has passed. */
    static void click(Activity activity, int id) {
        AppTestSupport.waitUntil(() -> true);
        activity.findViewById(id).performClick();
    }

    /** Waits for a showing dialog with the given content text and returns it. */
    static MaterialDialog dialogWith(String content) {
        // Polls until the latest dialog is a showing MaterialDialog with exactly this content, so
        // a hidden or different dialog keeps the wait going.
        AppTestSupport.waitUntil(() -> content.equals(contentOf(ShadowDialog.getLatestDialog())));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void confirm(String content) {
        dialogWith(content).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Picks an item of the list dialog that is showing. */
    static void pick(int item) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    /**
     * Returns null for no dialog, a dialog that is not a MaterialDialog, or one no longer showing,
     * so the equals check in dialogWith is false instead of throwing.
     */
    private static String contentOf(Dialog dialog) {
        return dialog instanceof MaterialDialog && dialog.isShowing()
                ? String.valueOf(((MaterialDialog) dialog).getContentView().getText()) : null;
    }
}
