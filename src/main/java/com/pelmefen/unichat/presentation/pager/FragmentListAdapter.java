/*
 * Pager adapter over a fixed list of fragments that also remembers which fragment the pager
 * currently shows. The list passed in is used directly, not copied, and getItem and getCount read
 * it by position.
 */
package com.pelmefen.unichat.presentation.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab容器的适配器
 */
public class FragmentListAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private Fragment primaryFragment;

    /**
     * A null or empty argument keeps the adapter's own empty list, so getCount returns 0 rather
     * than failing on null.
     */
    public FragmentListAdapter(FragmentManager fm, List<Fragment> f) {
        super(fm);
        if (f != null && f.size() > 0) {
            fragments = f;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the page object the pager marks as primary, then delegates. The cast relies on
        // every page object being a Fragment, as getItem supplies.
        if (getPrimaryFragment() != object) {
            this.primaryFragment = (Fragment)object;
        }
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Get the current fragment
     */
    public Fragment getPrimaryFragment() {
        return primaryFragment;
    }
}
