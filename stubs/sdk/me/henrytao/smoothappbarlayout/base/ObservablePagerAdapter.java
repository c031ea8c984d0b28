// Stand-in for smooth-app-bar-layout 23.x ObservablePagerAdapter (me.henrytao, not on Maven Central).
package me.henrytao.smoothappbarlayout.base;

/**
 * A ViewPager adapter that hands SmoothAppBarLayout its pages.
 */
public interface ObservablePagerAdapter {

    ObservableFragment getObservableFragment(int position);
}
