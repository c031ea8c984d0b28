/*
 * Watcher for a MaterialEditText that deletes every whitespace character after each change, so "12
 * 34" becomes "1234". It also clears the field's error once the field holds text.
 */
package com.pelmefen.unichat.common.utils;

import android.text.Editable;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Strips the spaces from a phone-number field as the user types, keeping the cursor in place.
 */
public class TextTrimWatcher extends SimpleTextWatcher {
    private final MaterialEditText editText;

    public TextTrimWatcher(MaterialEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting from the end keeps the earlier indexes valid. A delete may re-enter this method
        // and strip the rest first, so the length is checked again on each step.
        for (int i = s.length() - 1; i >= 0; i--) {
            if (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                s.delete(i, i + 1);
            }
        }
        // The error is cleared only when the field has text again, so an error shown on an emptied
        // field stays.
        if (editText.getError() != null && s.length() > 0) {
            editText.setError(null);
        }
    }
}
