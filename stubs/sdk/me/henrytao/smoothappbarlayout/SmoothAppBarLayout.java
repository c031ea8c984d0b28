// Stand-in for smooth-app-bar-layout 23.x SmoothAppBarLayout (me.henrytao, not on Maven Central).
package me.henrytao.smoothappbarlayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import me.henrytao.smoothappbarlayout.base.ObservableFragment;
import me.henrytao.smoothappbarlayout.base.ObservablePagerAdapter;

/**
 * AppBarLayout that passes its offset to every page of a sibling ViewPager whose adapter is an
 * ObservablePagerAdapter, so the pages stay in step with the bar.
 */
public class SmoothAppBarLayout extends AppBarLayout {

    public SmoothAppBarLayout(Context context) {
        this(context, null);
    }

    public SmoothAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener(new OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                syncPages(verticalOffset);
            }
        });
    }

    private void syncPages(int verticalOffset) {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewPager && ((ViewPager) child).getAdapter() instanceof ObservablePagerAdapter) {
                ViewPager pager = (ViewPager) child;
                ObservablePagerAdapter adapter = (ObservablePagerAdapter) pager.getAdapter();
                ObservableFragment current = adapter.getObservableFragment(pager.getCurrentItem());
                View target = current == null ? null : current.getScrollTarget();
                for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                    ObservableFragment fragment = adapter.getObservableFragment(page);
                    if (fragment != null && fragment.getScrollTarget() != null) {
                        fragment.onOffsetChanged(this, target, verticalOffset);
                    }
                }
            }
        }
    }
}
