/*
 * Builder-style helper: on wraps a menu, setIconColor stores the color, and apply tints each
 * item's icon with SRC_IN so that only the icon's shape takes the color.
 */
package com.pelmefen.unichat.common.utils;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Tints the icons of a menu's items with one color.
 */
public class MenuTinter {
    private final Menu menu;
    /**
     * Stays 0 until setIconColor is called; that value is fully transparent and would make the
     * icons vanish.
     */
    private int iconColor;

    private MenuTinter(Menu menu) {
        this.menu = menu;
    }

    public static MenuTinter on(Menu menu) {
        return new MenuTinter(menu);
    }

    public MenuTinter setIconColor(int color) {
        this.iconColor = color;
        return this;
    }

    /**
     * Applies the color to every item icon; the activity is kept for the overflow icon's owner.
     */
    public void apply(Activity activity) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            Drawable icon = item.getIcon();
            if (icon != null) {
                // mutate gives the icon its own state, so the tint does not spread to other uses
                // of the same drawable resource.
                icon = icon.mutate();
                icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                item.setIcon(icon);
            }
        }
    }
}
