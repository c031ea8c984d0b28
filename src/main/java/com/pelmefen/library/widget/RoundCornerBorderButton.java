/*
 * Gives a button a transparent rounded background whose one-line border takes the text colour, and
 * rebuilds it whenever the text colour is set as an int. Whether to draw it at all is decided
 * once, from the layout's android:background attribute.
 */
package com.pelmefen.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * A button drawn as a rounded rectangle with a one-line border in its text colour. A background
 * given in the layout is kept instead.
 */
public class RoundCornerBorderButton extends Button {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private boolean drawsBorder;

    public RoundCornerBorderButton(Context context) {
        this(context, null);
    }

    public RoundCornerBorderButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public RoundCornerBorderButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set only after super returns, so any border update reached inside the superclass
        // constructor sees false and returns; the explicit call below draws the first border.
        drawsBorder = attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null;
        updateBorder();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        updateBorder();
    }

    /**
     * Replaces the background with a transparent rounded rectangle bordered in the text colour.
     */
    private void updateBorder() {
        if (!drawsBorder) {
            return;
        }
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setCornerRadius(dp(22));
        // At least one pixel: at density 0.75 one dp rounds to 1, but at 0.4 it would round to 0.
        border.setStroke(Math.max(1, Math.round(dp(1))), getCurrentTextColor());
        setBackground(border);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
