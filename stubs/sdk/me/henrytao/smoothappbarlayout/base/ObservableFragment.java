// Stand-in for smooth-app-bar-layout 23.x ObservableFragment (me.henrytao, not on Maven Central).
package me.henrytao.smoothappbarlayout.base;

import android.view.View;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

/**
 * A pager page whose scrolling view follows the SmoothAppBarLayout offset.
 */
public interface ObservableFragment {

    /** The RecyclerView or NestedScrollView of this page. */
    View getScrollTarget();

    boolean onOffsetChanged(SmoothAppBarLayout smoothAppBarLayout, View target, int verticalOffset);
}
