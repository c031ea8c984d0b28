/*
 * Keeps pager fragments and their titles in the order they were added, so index i pairs a title
 * with a fragment. While pages are instantiated it records the tag the FragmentManager gives each
 * one. saveState writes those tags into a Bundle under per-index keys, and restoreState loads such
 * a Bundle back. getItem then prefers a fragment the manager still holds under the saved tag, and
 * otherwise falls back to the added instance, so restoreState has to run before pages are
 * requested for restored fragments to be reused.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.henrytao.smoothappbarlayout.base.ObservableFragment;
import me.henrytao.smoothappbarlayout.base.ObservablePagerAdapter;

public class SearchPagerAdapter extends FragmentPagerAdapter implements ObservablePagerAdapter {

    /**
     * Bundle key for a page's tag: the class name, a colon and the index, e.g. index 2 ends in
     * ":2".
     */
    private static String makeFragmentTag(int index) {
        return SearchPagerAdapter.class.getName() + ":" + index;
    }

    private final List<android.support.v4.app.Fragment> fragments = new ArrayList<>();

    /**
     * Filled only by instantiateItem, so it holds tags for pages the pager has created since this
     * adapter was built.
     */
    private final Map<Integer, String> fragmentTags = new HashMap<>();
    private final FragmentManager fragmentManager;
    private final List<CharSequence> pageTitles = new ArrayList<>();
    /**
     * Empty until restoreState is called, which makes getItem fall back to the added fragments.
     */
    private Bundle state = new Bundle();

    public SearchPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    public void addFragment(CharSequence pageTitle, android.support.v4.app.Fragment fragment) {
        pageTitles.add(pageTitle);
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        android.support.v4.app.Fragment fragment;
        // A saved tag that the manager no longer knows also falls back to the added fragment at
        // this index.
        String fragmentTag = state.getString(makeFragmentTag(position));
        if (!TextUtils.isEmpty(fragmentTag)) {
            fragment = fragmentManager.findFragmentByTag(fragmentTag);
            if (fragment == null) {
                fragment = fragments.get(position);
            }
        } else {
            fragment = fragments.get(position);
        }
        return fragment;
    }

    @Override
    public ObservableFragment getObservableFragment(int position) {
        // Gives null for pages whose fragment is not an ObservableFragment.
        return getItem(position) instanceof ObservableFragment ? (ObservableFragment) getItem(position) : null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment it already holds rather than calling getItem, and
        // either way its tag is recorded for saveState.
        Object item = super.instantiateItem(container, position);
        fragmentTags.put(position, ((android.support.v4.app.Fragment) item).getTag());
        return item;
    }

    public void restoreState(Bundle savedInstanceState) {
        // A null bundle (e.g. a fresh start) becomes an empty one, so getItem finds no saved tags.
        state = savedInstanceState == null ? new Bundle() : savedInstanceState;
    }

    public void saveState(Bundle savedInstanceState) {
        // Only positions instantiated so far are written, and any existing keys for them in the
        // bundle are overwritten.
        for (Map.Entry<Integer, String> entry : fragmentTags.entrySet()) {
            savedInstanceState.putString(makeFragmentTag(entry.getKey()), entry.getValue());
        }
    }

}
