/*
 * Gets the InputMethodManager from the view's context and asks it either to show the soft keyboard
 * for a focused view or to hide it for the view's window. Every overload that also takes a Context
 * delegates to the view-only form and drops its result.
 */
package com.pelmefen.unichat.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows or hides the soft keyboard. The show, open and showSoftInput spellings are one operation,
 * and so are hide, close and hideSoftInput.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    /**
     * Focuses the view and asks for the keyboard; true if the input method accepted the request.
     */
    public static boolean showKeyboard(View view) {
        InputMethodManager imm = manager(view.getContext());
        if (imm == null) {
            return false;
        }
        // The input method only shows for the view that holds focus, so focus is requested first.
        view.requestFocus();
        // SHOW_IMPLICIT marks the request as not explicit, so the system may decline it or hide
        // the keyboard on its own.
        return imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard shown for the view's window; true if it was showing.
     */
    public static boolean hideKeyboard(View view) {
        InputMethodManager imm = manager(view.getContext());
        // A view not attached to a window has a null token; then nothing is hidden and false comes
        // back.
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean hideSoftInput(View view) {
        return hideKeyboard(view);
    }

    public static void showKeyboard(Context context, View view) {
        showKeyboard(view);
    }

    public static void openKeyboard(Context context, View view) {
        showKeyboard(view);
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideKeyboard(view);
    }

    public static void closeKeyboard(Context context, View view) {
        hideKeyboard(view);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(view);
    }

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
