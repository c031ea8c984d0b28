/*
 * Butter Knife binding for CircleFragment. bind finds the container, ViewPager, TabLayout and
 * Toolbar in the inflated source and assigns them to the fragment's fields. The returned Unbinder
 * nulls those same fields again. Views must be bound before the fragment uses them, and unbind may
 * run only once.
 */
package com.pelmefen.unichat.presentation.features.circle;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelmefen.unichat.R;

// Generated code from Butter Knife. Do not modify!
public class CircleFragment$$ViewBinder<T extends CircleFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends CircleFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView throws if the id is missing. A layout without any of these four views
      // therefore fails at bind time rather than later with a null field.
      target.fragmentContainer = finder.findRequiredView(source, R.id.circle_fragment_container, "field 'fragmentContainer'");
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.circle_view_pager, "field 'mViewPager'", ViewPager.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.circle_tab_layout, "field 'mTabLayout'", TabLayout.class);
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.circle_toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, which is how a repeated clear is
      // reported.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.fragmentContainer = null;
      target.mViewPager = null;
      target.mTabLayout = null;
      target.mToolbar = null;

      this.target = null;
    }
  }
}
