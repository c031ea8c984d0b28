/*
 * Base for clickable text spans drawn in a chosen color, optionally bold, with no underline or
 * shadow; subclasses supply onClick.
 */
package com.pelmefen.unichat.presentation.span;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelmefen.unichat.AppUniChat;
import com.pelmefen.unichat.R;

public abstract class ClickableLabelSpan extends ClickableSpan implements View.OnClickListener {
    /**
     * Used when no color is passed; the one-argument constructor keeps bold false.
     */
    private int defaultColorRes = R.color.black_87d;
    private int colorRes = defaultColorRes;
    private boolean bold = false;

    public ClickableLabelSpan() {

    }

    public ClickableLabelSpan(int colorRes) {
        this.colorRes = colorRes;
    }

    public ClickableLabelSpan(int colorRes, boolean bold) {
        this.colorRes = colorRes;
        this.bold = bold;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Runs first so the span's own color, no underline and no shadow override the link styling
        // that ClickableSpan applies.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(AppUniChat.getAppContext(), colorRes));
        if (bold) {
            ds.setTypeface(Typeface.DEFAULT_BOLD);
        }
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
