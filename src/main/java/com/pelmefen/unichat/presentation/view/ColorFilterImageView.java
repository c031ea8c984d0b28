/*
 * Dims the drawn image while the view is pressed by painting translucent black over it, and
 * removes the tint on release.
 */
package com.pelmefen.unichat.presentation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that darkens its image while pressed.
 */
public class ColorFilterImageView extends ImageView {

    public ColorFilterImageView(Context context) {
        super(context);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Black at alpha 80 of 255, drawn with SRC_ATOP, covers only the image's own opaque
            // pixels, so transparent areas stay clear.
            setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            // clearColorFilter also removes any colour filter set on this view elsewhere.
            clearColorFilter();
        }
    }
}
