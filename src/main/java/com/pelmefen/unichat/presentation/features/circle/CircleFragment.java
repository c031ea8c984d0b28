/*
 * Hosts the circle tab. It inflates a layout holding a toolbar, a TabLayout and a ViewPager, fills
 * the pager with child fragments through a TitledPagerAdapter and links the tabs to it.
 * onViewCreated wires the toolbar menu first and then the pager. The tab listener then switches
 * which toolbar action is visible for the selected tab. fadeIn and fadeOut animate the whole
 * container.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import butterknife.BindView;

import com.pelmefen.unichat.R;
import app.logging.Logger;
import com.pelmefen.unichat.presentation.base.BaseFragment;
import com.pelmefen.unichat.presentation.pager.TitledPagerAdapter;

public class CircleFragment extends BaseFragment {
    @NonNull
    @BindView(R.id.circle_fragment_container)
    protected View fragmentContainer;
    @NonNull
    @BindView(R.id.circle_view_pager)
    protected ViewPager mViewPager;
    @NonNull
    @BindView(R.id.circle_tab_layout)
    protected TabLayout mTabLayout;
    @NonNull
    @BindView(R.id.circle_toolbar)
    protected Toolbar mToolbar;

    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_circle, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab listener installed in setupViewPager looks up action_list and action_add through
        // this menu, so the menu must be inflated before any tab is selected.
        mToolbar.inflateMenu(R.menu.menu_main_tab_circle);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_list:
                        Toast.makeText(getContext(), "list...", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.action_add:
                        Toast.makeText(getContext(), "add...", Toast.LENGTH_SHORT).show();
                        break;
                }
                // Returning true marks every menu click as handled, including ids the switch does
                // not list.
                return true;
            }
        });
        setupViewPager();
        // Runs after setupViewPager because the tabs are built from the pager's adapter and its
        // page titles, so the adapter must already be set.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupViewPager() {
        TitledPagerAdapter adapter = new TitledPagerAdapter(getChildFragmentManager());
        // Only one page is registered, so the pager shows a single tab at position 0.
        adapter.addFragment(CircleListFragment.newInstance(2), "关注圈");
        mViewPager.setAdapter(adapter);
        // Keeps up to two pages on each side of the current one alive instead of recreating them
        // on swipe.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.log("onTabSelected " + tab.getPosition());
                // Position 0 shows add and hides list, and position 1 does the reverse. Any other
                // position leaves the menu as it was.
                switch (tab.getPosition()) {
                    case 0:
                        mToolbar.getMenu().findItem(R.id.action_list).setVisible(false);
                        mToolbar.getMenu().findItem(R.id.action_add).setVisible(true);
                        break;
                    case 1:
                        mToolbar.getMenu().findItem(R.id.action_list).setVisible(true);
                        mToolbar.getMenu().findItem(R.id.action_add).setVisible(false);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void refresh() {
    }

    /**
     * Loads the animation from resources on every call and runs it on the root container. The null
     * check lets it be called before binding or after unbind without throwing.
     */
    public void fadeIn() {
        if (fragmentContainer != null) {
            Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
            fragmentContainer.startAnimation(fadeIn);
        }
    }

    public void fadeOut() {
        if (fragmentContainer != null) {
            Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            fragmentContainer.startAnimation(fadeOut);
        }
    }
}
