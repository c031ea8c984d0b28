/*
 * Pager adapter built up through addFragment calls. Each call appends a fragment and its title to
 * two parallel lists, so one position indexes both. getCount follows the fragment list, and
 * getPageTitle reads the title at the same position.
 */
package com.pelmefen.unichat.presentation.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab容器的适配器
 */
public class TitledPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TitledPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The two adds must stay together; adding to only one list would make getPageTitle read the
     * wrong title or go out of range.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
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
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
