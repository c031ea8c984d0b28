// Stand-in for smooth-app-bar-layout 23.x Utils (me.henrytao, not on Maven Central).
package me.henrytao.smoothappbarlayout.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

/**
 * Helpers for pages of a SmoothAppBarLayout.
 */
public class Utils {

    private Utils() {
    }

    /**
     * Scrolls a page that is not the scrolling one down far enough to stay under the collapsed
     * app bar; returns whether the page was synced.
     */
    public static boolean syncOffset(SmoothAppBarLayout smoothAppBarLayout, View target, int verticalOffset, View scroll) {
        if (scroll == null || scroll == target) {
            return false;
        }
        int needed = -verticalOffset;
        if (scroll instanceof RecyclerView) {
            int current = ((RecyclerView) scroll).computeVerticalScrollOffset();
            if (current < needed) {
                scroll.scrollBy(0, needed - current);
            }
        } else if (scroll.getScrollY() < needed) {
            scroll.scrollTo(scroll.getScrollX(), needed);
        }
        return true;
    }
}
