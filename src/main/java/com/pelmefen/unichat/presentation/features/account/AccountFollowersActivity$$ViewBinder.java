/*
 * Binds the followers screen's tab bar, app bar and view pager onto the activity on top of the
 * base binder's views, and nulls all three on unbind so the activity no longer holds them.
 */
package com.pelmefen.unichat.presentation.features.account;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelmefen.unichat.R;
import com.pelmefen.unichat.presentation.base.BaseActivity$$ViewBinder;

public class AccountFollowersActivity$$ViewBinder<T extends AccountFollowersActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new AccountFollowersBinder<>(target, finder, source);
  }

  protected static class AccountFollowersBinder<T extends AccountFollowersActivity> extends BaseActivity$$ViewBinder.ActivityUnbinder<T> {
    protected AccountFollowersBinder(T target, Finder finder, Object source) {
      super(target, finder, source);
      // Each lookup throws if the layout lacks the id or the view has another type; the message
      // names the field being bound.
      target.mTabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
      target.mAppbar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
      target.mViewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override public void unbind() {
      // The target is kept in a local so its fields can still be cleared after the base unbind has
      // run.
      T target = this.target;
      super.unbind();
      target.mTabs = null;
      target.mAppbar = null;
      target.mViewpager = null;
    }
  }
}
