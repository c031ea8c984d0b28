/*
 * Binds AccountLikesActivity's toolbar, tab strip, app bar and view pager into its fields after
 * the base bindings run, and clears those four fields in unbind after the base unbind. No click
 * listeners are set, so unbind has nothing else to release.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;

public class AccountLikesActivity$$ViewBinder<T extends AccountLikesActivity>
        extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new AccountLikesActivity$$ViewBinder.AccountLikesUnbinder<>(target, finder, source);
    }

    protected static class AccountLikesUnbinder<T extends AccountLikesActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
        protected AccountLikesUnbinder(final T target, Finder finder, Object source) {
            super(target, finder, source);
            // Each lookup throws, naming the field, if the layout lacks the id or holds a view of
            // another class, so a missing view shows up at bind time rather than as a null later.
            target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
            target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
            target.mAppbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
            target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        }

        @Override
        public void unbind() {
            // Held in a local before the base unbind, as the other binders here do.
            AccountLikesActivity target = (AccountLikesActivity) this.target;
            super.unbind();
            target.mToolbar = null;
            target.mTabs = null;
            target.mAppbar = null;
            target.mViewpager = null;
        }
    }
}
