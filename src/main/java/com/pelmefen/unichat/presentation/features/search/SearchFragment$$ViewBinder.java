/*
 * Wires a SearchFragment to its inflated layout. bind returns a Binding whose constructor looks up
 * each required view by id in source through the Finder, stores it in the fragment's fields, and
 * attaches click listeners that forward to target.onClick. The Binding keeps the fragment and the
 * two clickable views so that unbind can later null those fields and detach the listeners. unbind
 * may be called only once per binding.
 */
package com.pelmefen.unichat.presentation.features.search;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.view.BannerView;
import com.pelmefen.unichat.presentation.view.HeaderCollapsingToolbarLayout;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Each call creates a new Binding. The caller owns it and must call unbind on it to
        // release the views.
        return new SearchFragment$$ViewBinder.Binding<>(target, finder, source);
    }

    protected static class Binding<T extends SearchFragment> implements Unbinder {
        /**
         * Non-null from construction until unbind, which uses null here to detect a second call.
         */
        protected T target;

        /**
         * Kept only so unbind can remove its click listener. The view is not stored on the
         * fragment.
         */
        private View labelsAllView;

        private View usersAllView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is absent from source or the view is not of
            // the given class. The quoted text names the field in that error message.
            target.mAppBarLayout = finder.findRequiredViewAsType(source, R.id.smooth_app_bar_layout, "field 'mAppBarLayout'", SmoothAppBarLayout.class);
            target.mCollapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.smooth_collapsing_bar_layout, "field 'mCollapsingToolbarLayout'", HeaderCollapsingToolbarLayout.class);
            target.mBannerView = finder.findRequiredViewAsType(source, R.id.main_search_banner_view, "field 'mBannerView'", BannerView.class);
            target.mLabelsRecyclerView = finder.findRequiredViewAsType(source, R.id.main_search_labels_recycler_view, "field 'mLabelsRecyclerView'", RecyclerView.class);
            target.mUsersRecyclerView = finder.findRequiredViewAsType(source, R.id.main_search_users_recycler_view, "field 'mUsersRecyclerView'", RecyclerView.class);
            target.mMainSearchTabs = finder.findRequiredViewAsType(source, R.id.main_search_tabs, "field 'mMainSearchTabs'", TabLayout.class);
            target.mFeedViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mFeedViewpager'", ViewPager.class);
            target.mHeaderView = finder.findRequiredViewAsType(source, R.id.main_search_header_view, "field 'mHeaderView'", LinearLayout.class);
            // Both all-views route to the same target.onClick, which tells them apart by view id.
            labelsAllView = finder.findRequiredView(source, R.id.main_search_labels_all_view, "method 'onClick'");
            // The debouncing listener ignores repeated clicks in quick succession, so a double tap
            // does not run onClick twice.
            labelsAllView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            usersAllView = finder.findRequiredView(source, R.id.main_search_users_all_view, "method 'onClick'");
            usersAllView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws instead of silently succeeding, because target is cleared at
            // the end of the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the fragment's view fields lets the view hierarchy be released while the
            // fragment object lives on. Reading these fields after unbind yields null.
            target.mAppBarLayout = null;
            target.mCollapsingToolbarLayout = null;
            target.mBannerView = null;
            target.mLabelsRecyclerView = null;
            target.mUsersRecyclerView = null;
            target.mMainSearchTabs = null;
            target.mFeedViewpager = null;
            target.mHeaderView = null;

            // Listeners are detached before the references are dropped, so the views stop holding
            // the anonymous listeners that capture target.
            labelsAllView.setOnClickListener(null);
            labelsAllView = null;
            usersAllView.setOnClickListener(null);
            usersAllView = null;

            // Cleared last, because this is the marker the guard above checks.
            this.target = null;
        }
    }
}
